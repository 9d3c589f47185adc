/*
 * Shows the voucher terms page in a WebView, loading the address from SettingHelper.getVoucherTerm
 * with JavaScript turned on.
 */
package com.telralor.mosorder.voucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;

public class VoucherTermsActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getContentView() {
        return R.layout.activity_voucher_terms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.voucherterms_title);
        initView();
    }

    private void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Clearing the cache, including its files on disk, before loading means no stored copy of
        // the terms page is left to be served.
        webView.clearCache(true);
        webView.loadUrl(SettingHelper.getVoucherTerm(mContext));
    }

    /**
     * Starts the screen with an intent that carries no extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, VoucherTermsActivity.class);
        activity.startActivity(intent);
    }
}
