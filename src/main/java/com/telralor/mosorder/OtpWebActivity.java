/*
 * Shows a payment or verification page in a WebView and closes itself once a page that signals
 * success finishes loading. Callers start it through lanuch with REQUEST_CODE. On success it
 * resets a MemberHelper flag and returns RESULT_OK; leaving any other way gives the caller the
 * activity's default result.
 */
package com.telralor.mosorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.telralor.mosorder.member.MemberHelper;

public class OtpWebActivity extends BaseActivity {

    public static final String URL = "url";
    public static final int REQUEST_CODE = 11231;

    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected int getContentView() {
        return R.layout.activity_otp_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mWebView must already be bound when initWebView runs, so the call comes after
        // super.onCreate.
        initWebView();
    }

    public void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Both a result-page marker and a zero return code are required. A finished page
                // with "TSBCreditCardResult" and "ret_code=5" leaves the activity open, while
                // "EWalletTopUpResult" with "RetCode=0" closes it.
                if ((url.contains("EWalletOrderResult") || url.contains("EWalletTopUpResult") || url.contains("TSBCreditCardResult"))
                && (url.contains("ret_code=0") || url.contains("RetCode=0"))) {
                    MemberHelper.setHasShownConfirmAlertDialog(mContext, false);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        mWebView.clearCache(true);
        Log.i("icettt", "test url=" + getIntent().getStringExtra(URL));
        mWebView.loadUrl(getIntent().getStringExtra(URL));
    }

    public static void lanuch(Activity activity, String url) {
        Intent intent = new Intent(activity, OtpWebActivity.class);
        intent.putExtra(URL, url);
        // The outcome arrives in the caller's onActivityResult under REQUEST_CODE.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

}
