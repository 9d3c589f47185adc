/*
 * Stand-in for Google Maps' map fragment (com.google.android.gms.maps), which never gets a map without the
 * Google Play services app, a host these machines lack. Its view is a plain area that holds what the map shows
 * over the tiles (the info window, the my-location button); the GoogleMap is ready as soon as that view exists.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private GoogleMap googleMap;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(inflater.getContext());
        mapView.setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        googleMap = new GoogleMap(mapView);
        for (OnMapReadyCallback callback : pending) getMapAsync(callback);
        pending.clear();
        return mapView;
    }

    /** Calls back on the main thread once the map is ready. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (googleMap == null) {
            pending.add(callback);
        } else {
            GoogleMap map = googleMap;
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        }
    }
}
