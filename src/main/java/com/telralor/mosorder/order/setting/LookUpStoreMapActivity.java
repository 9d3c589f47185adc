/*
 * Shows one store, passed in through intent extras, as a marker on a map. Tapping the marker's
 * info window offers to dial the store. getData copies the extras into fields in onCreate. The map
 * arrives asynchronously in onMapReady, which centres a fixed overview and then either places the
 * marker directly or requests location permission. In the second case onRequestPermissionsResult
 * places the marker, whatever the outcome. The My Location layer is turned on only when the
 * permission is granted.
 */
package com.telralor.mosorder.order.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.wishmobile.wmacommonkit.common.WMAUtility;

public class LookUpStoreMapActivity extends BaseActivity implements OnMapReadyCallback {

    private static final String TAG = "StoreMap";

    /**
     * Request code for the fine-location request, matched in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    public static final String STORE_NAME = "store_name";
    public static final String STORE_TEL = "store_tel";
    public static final String STORE_ADDRESS = "store_address";
    public static final String STORE_LAT = "store_lat";
    public static final String STORE_LNG = "store_lng";

    /**
     * These fields are filled from the intent extras written by launch. lat and lng stay strings
     * until setMarker parses them.
     */
    private String storeName;
    private String tel;
    private String address;
    private String lat;
    private String lng;

    private GoogleMap mGoogleMap;

    @Override
    protected int getContentView() {
        return R.layout.activity_search_near_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the map is requested, so the fields are set by the time setMarker reads
        // them.
        getData();

        setTitle(R.string.lookup_store);


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            // The map is not usable until onMapReady, which is the only place mGoogleMap gets
            // assigned.
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication application = (MyApplication) getApplication();
        application.sendTrackerScreen(getString(R.string.ga_screen_store_map));
    }

    protected void getData() {
        if (getIntent() == null) {
            finish();
        }
        // If the intent has no extras, the fields stay null.
        Bundle getBundle = getIntent().getExtras();
        if (getBundle != null) {
            storeName = getBundle.getString(STORE_NAME);
            tel = getBundle.getString(STORE_TEL);
            address = getBundle.getString(STORE_ADDRESS);
            lat = getBundle.getString(STORE_LAT);
            lng = getBundle.getString(STORE_LNG);
        }
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     */

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        // This starting view at zoom 7 is replaced by the store view at zoom 14 once setMarker
        // runs.
        LatLng karma = new LatLng(23.9740931, 120.9799029);  // 有戰力匯聚全台灣
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(karma, 7));

        // The permission request is made only from here, after mGoogleMap is set, so
        // onRequestPermissionsResult can use the map.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= 23) {
                checkLocationPermission();
            } else if (Build.VERSION.SDK_INT < 23) {
                Toast.makeText(this, getString(R.string.g_e_location_message), Toast.LENGTH_LONG).show();
                setMarker();
                mGoogleMap.setMyLocationEnabled(false);
            }

        } else {
            setMarker();
            // setMyLocationEnabled(true) needs a location permission, which this branch has just
            // confirmed.
            mGoogleMap.setMyLocationEnabled(true);
        }

        mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the default info-window frame and fills it with
                // getInfoContents.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                View v = getLayoutInflater().inflate(R.layout.view_marker, null);
                TextView title = v.findViewById(R.id.title);
                TextView detail = v.findViewById(R.id.detail);

                if (marker.getTitle() != null && !marker.getTitle().equals("")) {
                    // The title built in setMarker has the form "name tel\naddress". For example,
                    // "X 123\nY" splits into "X 123" for the title view and "Y" for the detail
                    // view.
                    String[] info = marker.getTitle().split("\n");

                    if (info.length >= 2) {
                        title.setText(info[0]);
                        detail.setText(info[1]);
                    } else if (info.length == 1) {
                        title.setText(info[0]);
                    }
                }

                return v;
            }
        });
    }

    private void setMarker() {

        // The same text is reused by the click dialog below, so the dialog shows what the info
        // window shows.
        String markerContent = String.format("%1$s %2$s\n%3$s", storeName, tel, address);

        // Double.parseDouble needs lat and lng to hold numeric strings.
        LatLng karma = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));

        Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                .position(karma)
                .title(markerContent));

        // Opens the info window right away instead of waiting for a tap on the marker.
        marker.showInfoWindow();

        // Each call replaces the map's single info-window click listener. Tapping the window opens
        // a two-button dialog whose dial button calls tel.
        mGoogleMap.setOnInfoWindowClickListener(marker12 -> Utility.showTwoButtonCommonDialog(mContext, getString(R.string.app_name), markerContent, getString(R.string.g_dial), (dialog, which) -> {
            WMAUtility.callPhone(mContext, "" + tel);
            dialog.dismiss();
        }, getString(R.string.g_cancel), null));

        // Moves the camera to zoom 14 on the store, replacing the overview set in onMapReady.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(karma, 14));
    }

    /**
     * All five values travel as strings. lat and lng must be numeric, because setMarker parses
     * them.
     */
    public static void launch(Activity activity, String storeName, String tel, String address, String lat, String lng) {
        Intent intent = new Intent(activity, LookUpStoreMapActivity.class);
        intent.putExtra(STORE_NAME, storeName);
        intent.putExtra(STORE_TEL, tel);
        intent.putExtra(STORE_ADDRESS, address);
        intent.putExtra(STORE_LAT, lat);
        intent.putExtra(STORE_LNG, lng);
        activity.startActivity(intent);
    }

    /**
     * Asks only for fine location. The answer arrives in onRequestPermissionsResult, and the
     * return value only says whether the permission was already held.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // An empty grantResults array counts as a denial. In both outcomes the store
                // marker is still placed, and only the My Location layer depends on the grant.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setMarker();
                    mGoogleMap.setMyLocationEnabled(true);
                } else {
                    Toast.makeText(this, getString(R.string.g_e_location_message), Toast.LENGTH_LONG).show();
                    setMarker();
                    mGoogleMap.setMyLocationEnabled(false);
                }
                return;
            }
        }
    }
}
