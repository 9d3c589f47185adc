/*
 * Shows ordering information in a WebView. onCreate titles the screen, and initViews loads a page
 * whose address comes from SettingHelper. onResume reports the screen to the app's tracker each
 * time the activity comes to the front. launch opens the screen without waiting for a result.
 */
package com.telralor.mosorder.order.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.common.SettingListener;

public class OrderExplanationActivity extends BaseActivity implements SettingListener {
    private static final String TAG = "Explanation";

    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_explanation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ordering_info);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_ordering_setting_info));
    }

    private void initViews() {
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
        // outside browser.
        this.webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // setMixedContentMode only exists from API 21. Compatibility mode lets a secure page load
        // some insecure subresources, such as images, instead of blocking all of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.webView.loadUrl(SettingHelper.getOrderSettingUrl(mContext));
    }

    @Override
    public void onUpdateSetting() {
        Log.d(TAG, "onUpdateSetting");
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, OrderExplanationActivity.class);
        activity.startActivity(intent);
    }
}
