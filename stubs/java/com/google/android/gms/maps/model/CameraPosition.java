/*
 * Stand-in for Google Maps' camera position (com.google.android.gms.maps.model), part of a host these machines
 * lack: where the map is centred and how far it is zoomed in.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
