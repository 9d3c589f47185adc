/*
 * Shows the gift transfer terms in a WebView, and the bottom button moves on to choosing the
 * destination card. The source card is read from the intent JSON and passed on unchanged to
 * GiftTransferActivity.
 */
package com.telralor.mosorder.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.model.gift.GiftCardMaster;

public class GiftTransferTermsActivity extends BaseActivity {

    private static final String FROM_DATA = "FROM_DATA";
    private GiftCardMaster fromData;

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getContentView() {
        return R.layout.activity_gift_transfer_terms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.gifttransferterms_title);
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null) {
            String data = getIntent().getStringExtra(FROM_DATA);
            if (!TextUtils.isEmpty(data)) {
                fromData = new Gson().fromJson(data, GiftCardMaster.class);
            }
        }
    }

    private void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Clearing the cache before loading makes the terms page load again from the URL held in
        // settings, not from cached copies.
        webView.clearCache(true);
        webView.loadUrl(SettingHelper.getGiftTransferTerm(mContext));
    }

    @OnClick(R.id.btnBottom)
    void btnBottom() {
        GiftTransferActivity.launch(mContext, fromData);
    }

    /**
     * The source card is serialized with Gson so it can travel in the Intent as a string.
     */
    public static void launch(Activity activity, GiftCardMaster fromData) {
        Intent intent = new Intent(activity, GiftTransferTermsActivity.class);
        intent.putExtra(FROM_DATA, new Gson().toJson(fromData));
        activity.startActivity(intent);
    }
}
