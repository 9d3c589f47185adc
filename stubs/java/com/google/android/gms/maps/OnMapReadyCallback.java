/*
 * Stand-in for Google Maps' ready callback (com.google.android.gms.maps), part of a host these machines lack.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
