/*
 * Stand-in for Google Maps' map (com.google.android.gms.maps), part of a host these machines lack. It keeps its
 * camera position; a marker's info window (from the InfoWindowAdapter, the contents in a plain bubble
 * when getInfoWindow gives null) is shown on the map's view, and a tap on it goes to the info window click
 * listener. With my location enabled, a button moves the camera to this machine's fixed location.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Keeps a camera position and puts marker info windows on a plain frame; unlike Google Maps, it
 * draws no map tiles and no marker pins.
 */
public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final FrameLayout mapView;
    private final Button myLocationButton;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private View infoWindow;

    GoogleMap(FrameLayout mapView) {
        this.mapView = mapView;
        myLocationButton = new Button(mapView.getContext());
        myLocationButton.setText("\u25CE");
        myLocationButton.setVisibility(View.GONE);
        myLocationButton.setOnClickListener(v -> moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(FusedLocationProviderClient.LATITUDE, FusedLocationProviderClient.LONGITUDE),
                cameraPosition.zoom)));
        mapView.addView(myLocationButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void moveCamera(CameraUpdate update) {
        // This only records the position and nothing on screen moves, unlike Google Maps.
        cameraPosition = update.position;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * There is no location permission check here, unlike Google Maps, which throws
     * SecurityException without it.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        // Unlike Google Maps, a tap on a marker does nothing here; its info window opens only
        // through Marker.showInfoWindow.
        return new Marker(options.getPosition(), options.getTitle(), this::showInfoWindow);
    }

    /** Only one info window is open at a time. */
    private void showInfoWindow(Marker marker) {
        Context context = mapView.getContext();
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null) {
            View contents = infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
            if (contents == null) {
                TextView title = new TextView(context);
                title.setText(marker.getTitle());
                contents = title;
            }
            FrameLayout bubble = new FrameLayout(context);
            bubble.setBackgroundColor(Color.WHITE);
            int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
            bubble.setPadding(padding, padding, padding, padding);
            bubble.addView(contents);
            window = bubble;
        }
        if (infoWindow != null) mapView.removeView(infoWindow);
        infoWindow = window;
        window.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null) onInfoWindowClickListener.onInfoWindowClick(marker);
        });
        mapView.addView(window, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
