/*
 * Stand-in for Google Maps' camera move (com.google.android.gms.maps), part of a host these machines lack:
 * the camera position a move goes to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
