/*
 * Stand-in for Google Play services' location entry point (com.google.android.gms.location), part of a host
 * these machines lack.
 */
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient();
    }
}
