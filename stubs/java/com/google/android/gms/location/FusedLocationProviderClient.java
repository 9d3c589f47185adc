/*
 * Stand-in for Google Play services' fused location client (com.google.android.gms.location), part of a host
 * these machines lack. This machine has no position of its own, so its last known location is one fixed point in
 * Taipei, where the stand-in server's stores are.
 */
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {

    public static final double LATITUDE = 25.0330;
    public static final double LONGITUDE = 121.5654;

    public Task<Location> getLastLocation() {
        Location location = new Location("fused");
        location.setLatitude(LATITUDE);
        location.setLongitude(LONGITUDE);
        location.setTime(System.currentTimeMillis());
        return new Task<>(location);
    }
}
