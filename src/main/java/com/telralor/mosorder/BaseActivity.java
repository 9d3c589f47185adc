/*
 * Gives each screen its layout, bound views, an up arrow that acts as back, and one progress
 * dialog that its show and dismiss calls share. onCreate has to run before anything else here,
 * because it sets mContext and builds the dialog that the request callbacks and showProgressDialog
 * use. On resume a listening screen starts two requests, one through Backend_API for config
 * entries and one through Mos_API for settings. Each success writes its entries by key through
 * ConfigHelper or SettingHelper, then calls the screen back. The failure and done handlers are
 * empty, so a failed request keeps what was stored before.
 */
package com.telralor.mosorder;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.telralor.mosorder.common.ConfigListener;
import com.telralor.mosorder.common.KeyguardHelper;
import com.telralor.mosorder.common.SettingListener;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.backend.ConfigInfoResponse;
import com.telralor.mosorder.model.mos.SettingInfoResponse;
import com.telralor.mosorder.network.backend.Backend_API;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the content view from getContentView(), binds its views, shows the
 * home-as-up button, and owns the screen's progress dialog. A screen that shows server values
 * (ConfigListener, SettingListener) fetches the config and the settings again each time it comes to the
 * front, and is told when they arrive; home is one, so both are fresh from the app's start.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate; the anonymous callbacks use it to reach the preferences and the
     * screen.
     */
    protected BaseActivity mContext;
    private ProgressDialog progressDialog;

    protected abstract int getContentView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getContentView());
        ButterKnife.bind(this);
        progressDialog = Utility.newCommonProgressDialog(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Either interface starts both requests, so a screen that listens only to config still
        // refreshes settings; each callback then checks its own interface before notifying.
        if (this instanceof ConfigListener || this instanceof SettingListener) {
            performConfigRequest();
            performSettingRequest();
        }
    }

    private void performConfigRequest() {
        Backend_API.getInstance().configRequest(new WMAService<>(this, new WMARequestListener<ConfigInfoResponse>() {
            @Override
            public void onRequestSuccess(ConfigInfoResponse response) {
                // An answer without results or without a config list stores nothing and notifies
                // no one.
                if (response.results == null || response.results.config_info == null) {
                    return;
                }
                for (ConfigInfoResponse.ConfigInfo config : response.results.config_info) {
                    // Each entry overwrites the one stored under the same key; keys missing from
                    // this answer keep their old values.
                    ConfigHelper.setConfig(mContext, config.key, config);
                }
                // A screen already finishing is not asked to redraw.
                if (mContext instanceof ConfigListener && !isFinishing()) {
                    ((ConfigListener) mContext).onUpdateConfig();
                }
            }

            @Override
            public void onRequestFailure(boolean isApiError, String code, String message) {
            }

            @Override
            public void onRequestDone(String tag) {
            }
        }));
    }

    private void performSettingRequest() {
        Mos_API.getInstance().getSetting(new WMAService<>(this, new WMARequestListener<SettingInfoResponse>() {
            @Override
            public void onRequestSuccess(SettingInfoResponse response) {
                // Only a return code of 1 with data counts; any other code leaves the stored
                // settings as they were.
                if (response.getRC() != 1 || response.getData() == null) {
                    return;
                }
                for (SettingInfoResponse.SettingInfo setting : response.getData()) {
                    SettingHelper.setSetting(mContext, setting.key, setting);
                }
                if (mContext instanceof SettingListener && !isFinishing()) {
                    ((SettingListener) mContext).onUpdateSetting();
                }
            }

            @Override
            public void onRequestFailure(boolean isApiError, String code, String message) {
            }

            @Override
            public void onRequestDone(String tag) {
            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The device-credential prompt that KeyguardHelper starts answers here, on the protected screen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code.
        KeyguardHelper.getInstance().result(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before teardown so the dialog does not outlive the activity's window.
        dismissProgressDialog();
        super.onDestroy();
    }

    public Dialog getProgressDialog() {
        return progressDialog;
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        // The previous dialog is not dismissed here, so hide it first if it may be showing.
        this.progressDialog = progressDialog;
    }

    public void showProgressDialog() {
        // A dialog already showing is left as it is, so repeated calls do not stack.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
