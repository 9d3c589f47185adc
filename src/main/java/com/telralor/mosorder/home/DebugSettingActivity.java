/*
 * Shows a small dialog for choosing which SOAP API environment the app uses and for copying this
 * device's push token to the clipboard. onCreate inflates the layout itself, binds the views,
 * fills the shared name list, attaches the adapter and listener, and then restores the saved
 * choice, in that order. Each spinner position is saved as the environment index, so 0 is formal
 * and 1 is dev. The activity never sets a content view; it finishes when the dialog is confirmed
 * or cancelled.
 */
package com.telralor.mosorder.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;

import java.util.ArrayList;
import java.util.List;

public class DebugSettingActivity extends AppCompatActivity {

    private static final String TAG = "Debug";

    /**
     * Static and shared by all instances of the activity; its order decides which index each name
     * stands for in preferences.
     */
    private static final List<String> apiEnvNameList = new ArrayList<>();

    @BindView(R.id.api_env_spinner)
    Spinner apiEnvSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The root is null because this view goes into the dialog, not into the activity's window.
        View detailView = inflater.inflate(R.layout.activity_debug_setting, null);
        // Binds against the inflated view rather than the activity, since the bound views live
        // only in the dialog.
        ButterKnife.bind(this, detailView);

        // The list must be filled before the adapter is built from it.
        initSpinnerValue();
        setSoapApiEnvironmentSpinner();
        // Runs after the listener is attached, so restoring the saved index can report it again
        // and write the same value back.
        initApiEnvironment();

        Utility.getBaseThemeDialogBuilder(this)
                .setTitle(R.string.api_select)
                .setView(detailView)
                .setPositiveButton(R.string.g_ok, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }

    private void initSpinnerValue() {
        // Cleared first so that each new launch does not append duplicate names to the static
        // list.
        apiEnvNameList.clear();
        apiEnvNameList.add(getString(R.string.api_formal));
        apiEnvNameList.add(getString(R.string.api_dev));
    }

    private void setSoapApiEnvironmentSpinner() {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, apiEnvNameList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        apiEnvSpinner.setAdapter(spinnerAdapter);
        apiEnvSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                Log.d(TAG, "onItemSelected:" + position);
                // The position is stored as-is, so the order of entries in initSpinnerValue must
                // match the preference's meaning.
                Preferences.setCurrentSoapApiEnv(DebugSettingActivity.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initApiEnvironment() {
        int defaultItem = Preferences.getCurrentSoapApiEnv(this);
        Log.d(TAG, "defaultItem:" + defaultItem);
        apiEnvSpinner.setSelection(defaultItem);
    }

    @OnClick(R.id.copy_device_token)
    void copyDeviceToken() {
        copyToClipboard(MemberHelper.getPushToken(getApplication()));
        Toast.makeText(this, getString(R.string.copy_device_token), Toast.LENGTH_SHORT)
                .show();
    }

    void copyToClipboard(String str) {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The label is the clip's description; only the token text is copied.
        ClipData clip = ClipData.newPlainText("Device token", str);
        cm.setPrimaryClip(clip);
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, DebugSettingActivity.class));
    }
}
