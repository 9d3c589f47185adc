/*
 * Stand-in for Google Maps' coordinates (com.google.android.gms.maps.model), part of a host these machines lack.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
