/*
 * Finds stores near the device and lets the user pick one. The flow runs from the location
 * permission check in onCreate or onRequestPermissionsResult, to getLastLocation, to
 * performSearchNearStoreRequest. Its success callback stores the response in nearStoreList and
 * opens a picker dialog. Both dialog buttons read nearStoreList at index currentStore, put that
 * store into the result intent as JSON under SELECTED_STORE, and finish the activity. The second
 * button also opens LookUpStoreMapActivity for the same store. Every denial, missing location or
 * fatal request failure ends in a dialog whose OK button or cancel finishes the activity without
 * setting a result.
 */
package com.telralor.mosorder.order.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SpiceActivity;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.NearStoreInfo;
import com.telralor.mosorder.model.mos.NearStoreInfoListResponse;
import com.telralor.mosorder.model.mos.SearchNearStore;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmacommonkit.common.WMAUtility;

import java.util.ArrayList;
import java.util.List;

public class LookUpNearStoreDialogActivity extends SpiceActivity {

    private static final String TAG = "NearStore";

    /**
     * Set only by the location task in getLastLocation, and read right after to build the search
     * request.
     */
    private Location mLastLocation;
    /**
     * Request code that requestPermissions uses and onRequestPermissionsResult matches.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private ProgressDialog progressDialog;

    /**
     * Replaced as a whole by the request's success callback, which never leaves it null. Indices
     * in this list match the picker values 0..size-1.
     */
    private List<NearStoreInfo> nearStoreList = new ArrayList<>();

    private NumberPicker storePicker;
    /**
     * Index into nearStoreList of the picker's selection. It starts at 0, which matches the
     * picker's initial value, so pressing a button without scrolling picks the first store.
     */
    private int currentStore = 0;

    public static final String SELECTED_STORE = "selected_store";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that performSearchNearStoreRequest and onRequestDone can show and
        // dismiss the same dialog.
        progressDialog = new ProgressDialog(this);
        // The search goes ahead if either fine or coarse location is granted. Only when both are
        // missing does it ask for permission, or fail on older platforms that grant permissions at
        // install time.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= 23) {
                // The outcome arrives later in onRequestPermissionsResult, so this path does not
                // continue here.
                checkLocationPermission();
            } else {
                requestLocationFailure();
            }
        } else {
            getLastLocation();
        }
    }

    private void requestLocationFailure() {
        // Skips the dialog when WMAUtility.isInvalidContext reports this activity as unusable for
        // showing it.
        if (!WMAUtility.isInvalidContext(this)) {
            Utility.getBaseThemeDialogBuilder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.g_e_location_message)
                    .setPositiveButton(R.string.g_ok, (dialog, which) -> finish())
                    .setOnCancelListener(dialog -> finish())
                    .create().show();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void getLastLocation() {
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The last known location can be null, for example when the device has no cached fix. A
        // null result is handled the same way as a failed task.
        fusedLocationClient.getLastLocation()
                .addOnCompleteListener(task -> {
                            if (task.isSuccessful() && (mLastLocation = task.getResult()) != null) {
                                Log.d(TAG, "mLastLocation:" + mLastLocation.getLatitude() + ", " + mLastLocation.getLongitude());
                                // The coordinates are passed as strings here and parsed back into
                                // doubles in performSearchNearStoreRequest.
                                performSearchNearStoreRequest(Double.toString(mLastLocation.getLatitude()), Double.toString(mLastLocation.getLongitude()));
                            } else {
                                requestLocationFailure();
                            }
                        }
                );
    }

    /**
     * Must run after storePicker is inflated in showNearStoreDialog, because it configures that
     * view.
     */
    private void initPickers() {

        List<String> displayedValueList = new ArrayList<>();

        for (int i = 0; i < nearStoreList.size(); i++) {
            // Each label joins city, area and title with no separator. For example, city "A", area
            // "B" and title "C" give "ABC".
            displayedValueList.add(nearStoreList.get(i).getCity() + nearStoreList.get(i).getArea() + nearStoreList.get(i).getTitle());
        }

        // With no stores the picker is left unconfigured, and both dialog buttons then finish the
        // activity without a result.
        if (displayedValueList.size() == 0) return;

        // The displayed values are set before the range because NumberPicker needs the array to
        // cover max-min+1 entries. With n stores the range becomes 0..n-1.
        storePicker.setDisplayedValues(displayedValueList.toArray(new String[displayedValueList.size()]));
        storePicker.setMinValue(0);
        storePicker.setMaxValue(displayedValueList.size() - 1);
        storePicker.setValue(0);
        // Set after the range, because changing min or max makes NumberPicker recompute whether it
        // wraps.
        storePicker.setWrapSelectorWheel(false);
        storePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            currentStore = newVal;
        });

    }

    /**
     * Called only from the request's success callback, once nearStoreList has been replaced.
     */
    private void showNearStoreDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View chioces = inflater.inflate(R.layout.activity_dialog_look_up_near_store, null);
        storePicker = chioces.findViewById(R.id.number_picker);

        initPickers();

        AlertDialog dialog = Utility.getBaseThemeDialogBuilder(this)
                .setTitle(R.string.deliver_store)
                .setView(chioces)
                .setPositiveButton(R.string.g_ok, (dialog1, which) -> {
                    // Guards the get(currentStore) calls below, which would fail on an empty list.
                    if (nearStoreList.isEmpty()) { finish(); return; }
                    Log.d(TAG, "P currentStore:" + nearStoreList.get(currentStore).getId() + ", " + nearStoreList.get(currentStore).getTitle());
                    Intent intent = new Intent();
                    // Serializes the whole NearStoreInfo with Gson so the caller can rebuild it
                    // from the SELECTED_STORE extra.
                    intent.putExtra(SELECTED_STORE, new Gson().toJson(nearStoreList.get(currentStore)));
                    setResult(RESULT_OK, intent);
                    finish();
                })
                .setNegativeButton(R.string.lookup_store, (dialog12, which) -> {
                    if (nearStoreList.isEmpty()) { finish(); return; }
                    Log.d(TAG, "N currentStore:" + nearStoreList.get(currentStore).getId() + ", " + nearStoreList.get(currentStore).getTitle());

                    // The map screen is started with startActivity, so it stays open after this
                    // activity finishes below. The address passed to it is city, area and addr
                    // joined with no separator.
                    LookUpStoreMapActivity.launch(this,
                            nearStoreList.get(currentStore).getTitle(),
                            nearStoreList.get(currentStore).getTel(),
                            nearStoreList.get(currentStore).getCity() + nearStoreList.get(currentStore).getArea() + nearStoreList.get(currentStore).getAddr(),
                            nearStoreList.get(currentStore).getLat(),
                            nearStoreList.get(currentStore).getLng()
                    );

                    // Returns the same result as the OK button, so the caller still receives the
                    // store the user chose to view.
                    Intent intent = new Intent();
                    intent.putExtra(SELECTED_STORE, new Gson().toJson(nearStoreList.get(currentStore)));
                    setResult(RESULT_OK, intent);
                    finish();
                })
                .setOnCancelListener(dialog1 -> finish())
                .create();
        // Touching outside the dialog cancels it, and the cancel listener above then finishes the
        // activity with no result set.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void performSearchNearStoreRequest(String latitude, String longitude) {
        Log.d(TAG, "performSearchNearStoreRequest");
        // Dismissed in onRequestDone, which runs for both success and failure.
        progressDialog.show();
        // Utility.getNowFormatNewsDate() is sent alongside the coordinates.
        SearchNearStore searchNearStore = new SearchNearStore(Utility.getNowFormatNewsDate(),
                Double.parseDouble(latitude), Double.parseDouble(longitude));
        Log.d(TAG, "request location:" + searchNearStore.Lat + ", " + searchNearStore.Lng);
        Mos_API.getInstance().searchNearStore(searchNearStore, new WMAService<>(this, mSearchNearStoreRequestListener));
    }

    /**
     * API Request Callback Listener
     */

    private WMARequestListener mSearchNearStoreRequestListener = new WMARequestListener<NearStoreInfoListResponse>() {

        @Override
        public void onRequestSuccess(NearStoreInfoListResponse res) {
            // A null data field becomes an empty list, so the dialog still opens but both buttons
            // simply finish.
            nearStoreList = res.getData() == null ? new ArrayList<>() : res.getData();
            showNearStoreDialog();
        }

        @Override
        public void onRequestFailure(boolean isFatal, String errorCode, String errorMessage) {
            // A fatal error gets a dialog that finishes the activity on OK or cancel. Non-fatal
            // errors are left to Utility.showFailureDialog.
            if (isFatal) {
                Utility.getBaseThemeDialogBuilder(LookUpNearStoreDialogActivity.this)
                        .setTitle(R.string.app_name)
                        .setMessage(errorMessage)
                        .setPositiveButton(R.string.g_ok, (dialog, which) -> finish())
                        .setOnCancelListener(dialog -> finish())
                        .create().show();
            } else {
                Utility.showFailureDialog(LookUpNearStoreDialogActivity.this, isFatal, errorMessage);
            }
        }

        @Override
        public void onRequestDone(String requestUrl) {
            progressDialog.dismiss();
        }
    };

    public static void launch(@NonNull Activity activity) {
        // The caller gets this activity's result in onActivityResult under request code 3.
        activity.startActivityForResult(new Intent(activity, LookUpNearStoreDialogActivity.class), 3);
    }


    // 確認此App的定位權限
    public boolean checkLocationPermission() {
        // Checks only fine location. The result is reported through onRequestPermissionsResult,
        // and the return value only says whether the permission was already held.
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
                // An empty grantResults array, which happens when the request is interrupted,
                // counts as a denial and shows the same failure dialog as requestLocationFailure.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLastLocation();
                } else {
                    if (!WMAUtility.isInvalidContext(this)) {
                        Utility.getBaseThemeDialogBuilder(this)
                                .setTitle(R.string.app_name)
                                .setMessage(R.string.g_e_location_message)
                                .setPositiveButton(R.string.g_ok, (dialog, which) -> finish())
                                .setOnCancelListener(dialog -> finish())
                                .create().show();
                    }
                }
                return;
            }
        }
    }
}
