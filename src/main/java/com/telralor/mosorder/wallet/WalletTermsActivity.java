/*
 * Shows the wallet terms page in a WebView and returns RESULT_OK when the bottom button is tapped;
 * WalletCardPayActivity responds to that result by opening card binding.
 */
package com.telralor.mosorder.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;

public class WalletTermsActivity extends BaseActivity {

  /**
   * Request code that callers match in onActivityResult.
   */
  public static final int BIND_CARD_TERMS_REQUEST_CODE = 456;
  @BindView(R.id.webView) WebView webView;

  @Override
  protected int getContentView() {
    return R.layout.activity_wallet_terms;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(R.string.walletterms_title);

    initView();
  }

  private void initView() {
    // JavaScript is enabled and the cache cleared before the terms URL from settings loads, so
    // each visit fetches a fresh copy.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.clearCache(true);
    webView.loadUrl(SettingHelper.getWalletTerm(mContext));
  }

  @OnClick(R.id.btnBottom) void btnBottom() {
    setResult(RESULT_OK);
    finish();
  }

  public static void launchForResult(Context context) {
    // The context must be an Activity, since it is cast in order to start this page for a result.
    Intent intent = new Intent(context, WalletTermsActivity.class);
    ((Activity) context).startActivityForResult(intent, BIND_CARD_TERMS_REQUEST_CODE);
  }
}
