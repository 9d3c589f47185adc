/*
 * Splash screen that fetches remote configuration before moving on. Once PermissionHelper's
 * notification check calls back, a config request is scheduled 1.5 seconds later, and tapping the
 * splash image skips that wait. A successful response stores every config entry through
 * ConfigHelper, then either shows a blocking dialog when the app is disabled or continues.
 * Continuing opens the guide on first use, or MainActivity afterwards, and closes the splash.
 */
package com.telralor.mosorder;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telralor.mosorder.common.PermissionHelper;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.guide.GuideActivity;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.model.backend.ConfigInfoResponse;
import com.telralor.mosorder.network.backend.Backend_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class StartupActivity extends BaseActivity {

    @BindView(R.id.splash_view)
    ImageView splash;

    /**
     * Holds the delayed config request so that a tap can cancel it.
     */
    final Handler handler = new Handler();

    @Override
    protected int getContentView() {
        return R.layout.splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The 1500 ms delay is posted only after the permission helper invokes this callback.
        PermissionHelper.getInstance().checkNotification(this, () -> handler.postDelayed(this::performConfigRequest, 1500));
    }

    @OnClick(R.id.splash_view)
    void firstLaunchMainActivity() {
        // Passing null removes every pending callback on this handler, so a still-pending delayed
        // request is dropped before the immediate one starts.
        handler.removeCallbacksAndMessages(null);
        performConfigRequest();
    }

    public void performClick() {
        if (!Preferences.getFinishGuide(this))
            GuideActivity.launchFirst(this);
        else
            MainActivity.firstLaunch(this, getIntent());
        // Removes the splash from the back stack, whichever screen was opened.
        finish();
    }

    public void performConfigRequest() {
        Backend_API.getInstance().configRequest(new WMAService<>(this, new WMARequestListener<ConfigInfoResponse>() {
            @Override
            public void onRequestSuccess(ConfigInfoResponse wmaResponse) {
                for (ConfigInfoResponse.ConfigInfo config : wmaResponse.results.config_info) {
                    ConfigHelper.setConfig(mContext, config.key, config);
                }

                // This check runs only after every entry from this response has been stored.
                if (ConfigHelper.getAppDisable(mContext)) {
                    Utility.showForceCommonDialog(mContext, ConfigHelper.getAppDisableHint(mContext));
                } else {
                    performClick();
                }

            }

            @Override
            public void onRequestFailure(boolean isNetworkFailure, String code, String message) {
                // A failed request does not block startup; the flow continues as if the check had
                // passed.
                performClick();
            }

            @Override
            public void onRequestDone(String requestTag) {

            }
        }));
    }
}
