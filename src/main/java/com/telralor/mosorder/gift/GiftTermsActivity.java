/*
 * Shows the gift terms page in a WebView, and can show a bottom button that continues a gift
 * purchase. Which step comes next depends on the pay type held in the TempGift singleton. With pay
 * type "6000", the button requests an order payment and opens the returned URL in GiftWebActivity.
 * With "8000", it goes straight to GiftWalletPayActivity. Either path closes this screen.
 */
package com.telralor.mosorder.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.OrderPayResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class GiftTermsActivity extends BaseActivity {

    private static final String SHOW_BUTTON = "shoow_button";

    @BindView(R.id.btnBottom)
    TextView btnBottom;

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Read from the intent in initData. initData must therefore run before initView, which uses it
     * to show or hide the button.
     */
    private boolean showButton;

    @Override
    protected int getContentView() {
        return R.layout.activity_gift_terms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.giftterms_title);
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null) {
            // A missing extra reads as false, which hides the button.
            showButton = getIntent().getBooleanExtra(SHOW_BUTTON, false);
        }
    }

    private void initView() {
        if (showButton) {
            btnBottom.setVisibility(View.VISIBLE);
        } else {
            btnBottom.setVisibility(View.GONE);
        }

        WebSettings webSettings = webView.getSettings();
        // Turns on JavaScript for the terms page. clearCache(true) also removes disk-cached files,
        // so the terms are fetched again on each open.
        webSettings.setJavaScriptEnabled(true);
        webView.clearCache(true);
        webView.loadUrl(SettingHelper.getGiftTerm(mContext));
    }

    @OnClick(R.id.btnBottom)
    void btnBottom() {
        // Pay type "6000" makes the button unclickable until the request fails. This stops a
        // second order-pay request while one is running.
        if (TextUtils.equals(TempGift.getInstance().getPayType(), "6000")) {
            btnBottom.setClickable(false);
            orderPay();
        }
        // Pay type "8000" skips the order-pay request entirely. Any other pay type makes the tap
        // do nothing.
        if (TextUtils.equals(TempGift.getInstance().getPayType(), "8000")) {
            GiftWalletPayActivity.launch(mContext);
            finish();
        }
    }

    private void orderPay() {

        showProgressDialog();
        // The request body comes from TempGift's current order data. The progress dialog shown
        // above is closed in onRequestDone.
        Gift_API.getInstance().getOrderPay(
                new GiftBaseBody<>(TempGift.getInstance().getOrderPayRequestParams(mContext, null)),
                new WMAService<>(mContext, orderPayRequestListener)
        );

    }

    private WMARequestListener orderPayRequestListener = new WMARequestListener<OrderPayResponse>() {
        @Override
        public void onRequestSuccess(OrderPayResponse o) {
            if (TextUtils.equals(TempGift.getInstance().getPayType(), "6000")) {
                // The payment page URL is taken from the response.
                GiftWebActivity.launch(mContext, o.getData().getHttpUrl());
            }
            if (TextUtils.equals(TempGift.getInstance().getPayType(), "8000")) {
                GiftWalletPayActivity.launch(mContext);
            }

            // Finishes on every success. The button stays unclickable because this screen is
            // closing.
            finish();
        }

        @Override
        public void onRequestFailure(boolean isOffLine, String errorCode, String errorMessage) {
            // Makes the button clickable again so the user can retry after the error dialog.
            btnBottom.setClickable(true);
            Utility.showFailureDialog(mContext, isOffLine, errorMessage);
        }

        @Override
        public void onRequestDone(String errorMessage) {
            dismissProgressDialog();
        }
    };

    /**
     * showButton decides whether the bottom purchase button appears. When it is false, the screen
     * only shows the terms.
     */
    public static void launch(Activity activity, boolean showButton) {
        Intent intent = new Intent(activity, GiftTermsActivity.class);
        intent.putExtra(SHOW_BUTTON, showButton);
        activity.startActivity(intent);
    }
}
