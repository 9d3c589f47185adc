/*
 * Stand-in for Google Maps' marker (com.google.android.gms.maps.model), part of a host these machines lack:
 * a point on the map with a title, whose info window its map shows.
 */
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final Consumer<Marker> infoWindowShower;

    public Marker(LatLng position, String title, Consumer<Marker> infoWindowShower) {
        this.position = position;
        this.title = title;
        this.infoWindowShower = infoWindowShower;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
        infoWindowShower.accept(this);
    }
}
