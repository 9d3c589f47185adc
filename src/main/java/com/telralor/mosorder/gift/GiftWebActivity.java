/*
 * Loads a payment page in a WebView and reacts to the URL each loaded page ends on. When the
 * finished URL holds rc=1, the pending purchase in TempGift is cleared and a dialog the user
 * cannot cancel leads back to the gift hub. When it holds rc=0, such a dialog just closes this
 * screen. Any other URL only shows its page.
 */
package com.telralor.mosorder.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.wishmobile.wmacommonkit.common.WMAUtility;

/**
 * The payment page of a gift-card order. The page reports the result through the "rc" parameter of
 * the URL it ends on: rc=1 paid (the cards are issued), rc=0 not paid.
 */
public class GiftWebActivity extends BaseActivity {

    /**
     * Intent extra key for the page URL set by launch.
     */
    private static final String URL = "url";

    @Override
    protected int getContentView() {
        return R.layout.activity_credit_card_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.giftweb_title);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Does nothing when WMAUtility reports the context invalid, so no dialog is built
                // on it.
                if (WMAUtility.isInvalidContext(mContext)) {
                    return;
                }
                // Matched as a substring anywhere in the URL, rc=1 tested before rc=0; a URL with
                // neither raises no dialog.
                if (url.contains("rc=1")) {
                    // Cleared as soon as success is seen, so the next TempGift.getInstance()
                    // starts an empty purchase.
                    TempGift.getInstance().clear();
                    Utility.getBaseThemeDialogBuilder(mContext)
                            .setTitle(R.string.creditcardweb_a_oktitle)
                            .setMessage(R.string.giftweb_a_ok_msg)
                            .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                                // Brings back the hub with the screens above it closed, then
                                // finishes this one too.
                                MyGiftActivity.launchClearTop(mContext);
                                finish();
                            })
                            .setCancelable(false)
                            .show();
                } else if (url.contains("rc=0")) {
                    Utility.getBaseThemeDialogBuilder(mContext)
                            .setTitle(R.string.creditcardweb_a_failtitle)
                            .setMessage(R.string.giftweb_a_error_msg)
                            .setPositiveButton(R.string.g_ok, (dialog, which) -> finish())
                            .setCancelable(false)
                            .show();
                }
            }
        });
        // The cache is cleared before the load, so the page is fetched from the network.
        webView.clearCache(true);
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    public static void launch(Activity activity, String url) {
        Intent intent = new Intent(activity, GiftWebActivity.class);
        intent.putExtra(URL, url);
        activity.startActivity(intent);
    }
}
