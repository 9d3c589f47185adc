/*
 * Runs the online card top-up: on creation it sends a top-up request with the card number, the
 * amount and the member token, then loads the payment page URL from the response into a web view.
 * Each finished page load has its URL checked for a result, and success or failure hands off to
 * the card list, or to the checkout card list when isPay is set. A failed request shows either the
 * general failure dialog or the message that came back, and the alert's OK and the back key both
 * route through onBackPressed to those same lists.
 */
package com.telralor.mosorder.moscard.deposit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.CardOLTopup;
import com.telralor.mosorder.model.mos.CardOLTopupResponse;
import com.telralor.mosorder.moscard.MosCardListActivity;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.order.send.PayMosCardListActivity;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class CreditCardPayNowActivity extends BaseActivity {
    /**
     * Intent extra keys that lanuch writes and getData reads; they differ from the terms screens'
     * keys but only need to match within this class.
     */
    private static final String CARD_NO = "cardNo";
    private static final String TRANS_AMOUNT = "transAmount";
    private static final String TAG = "CreditCardPayNow";
    private static final String IS_PAY = "isPay";

    private String cardNo;
    private String transAmount;
    private boolean isPay;
    @BindView(R.id.webview)
    WebView webView;
    @Override
    protected int getContentView() {return R.layout.activity_credit_card_pay_now;}
    /**
     * Markers searched for in the payment page URL; WRONG is the result value handed to the list
     * screens on failure.
     */
    private final String CORRECT = "ret_code=1";
    private final String ERROR = "ret_code=0";
    private final String WRONG = "FAIL";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
        initView();
        // Relies on the card number and amount that getData has just read.
        performCardOLTopupRequest();
    }

    private void getData(){
        if (getIntent() != null){
            cardNo = getIntent().getStringExtra(CARD_NO);
            transAmount = getIntent().getStringExtra(TRANS_AMOUNT);
            isPay = getIntent().getBooleanExtra(IS_PAY, false);
        }
    }

    private void initView(){
        setTitle(R.string.deposit_credit_card_online);
    }

    private void performCardOLTopupRequest(){
        // The progress dialog stays up until a page finishes loading or the request fails.
        showProgressDialog();
        CardOLTopup cardOLTopup = new CardOLTopup(cardNo, transAmount, MemberHelper.getToken(this));
        Mos_API.getInstance().cardOLTopup(cardOLTopup,
                new WMAService<CardOLTopupResponse>(mContext, mCardOLTopupRequestListener));
    }


    private WMARequestListener mCardOLTopupRequestListener = new WMARequestListener<CardOLTopupResponse>() {
        @Override
        public void onRequestSuccess(CardOLTopupResponse response) {
            // The progress dialog is still showing at this point and is closed in onPageFinished.
            openWebView(response);
        }

        @Override
        public void onRequestFailure(boolean isError, String errorCode, String message) {
            dismissProgressDialog();
            // When isError is false the shared failure dialog appears; when it is true the message
            // that came with the failure is shown.
            if (!isError) {
                Mos_API.showFailureDialog(mContext, false);
            } else {
                showFailAlert(message);
            }
        }

        @Override
        public void onRequestDone(String apiName) {

        }
    };

    private void showFailAlert(String msg) {
        Utility.getBaseThemeDialogBuilder(mContext)
                .setTitle(R.string.app_name)
                .setMessage(msg)
                .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                    dismissProgressDialog();
                    // Uses the override below, so it returns to the card list (to checkout when isPay).
                    onBackPressed();
                })
                .create().show();
    }


    private void openWebView(CardOLTopupResponse response) {

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressDialog();

                if (url.contains(CORRECT) && url.contains(cardNo)) {
                    // 儲值成功
                    if (!isPay) {
                        // Passes the success marker so the list screen can tell how the top-up
                        // ended.
                        MosCardListActivity.launch(CreditCardPayNowActivity.this, CORRECT);
                    } else {
                        PayMosCardListActivity.launch(CreditCardPayNowActivity.this, CORRECT);
                    }
                }else if (url.contains(ERROR) && url.contains(cardNo)){
                    // 儲值失敗
                    if (!isPay) {
                        // The failure case also passes the card number and the amount.
                        MosCardListActivity.launch(CreditCardPayNowActivity.this, WRONG, cardNo, transAmount);
                    } else {
                        PayMosCardListActivity.launch(CreditCardPayNowActivity.this, WRONG, cardNo, transAmount);
                    }
                }

            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        // JavaScript is on for the payment page; zooming stays possible by gesture while the
        // built-in zoom buttons are hidden.
        webSettings.setJavaScriptEnabled(true);

        // The client is set before this call, so even the first page load is checked.
        webView.loadUrl(response.getPayUrl());
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back never simply finishes this screen and always opens a list
        // screen.
        if (isPay) {
            PayMosCardListActivity.launchClearTop(this);
            return;
        }
        Intent intent = new Intent(this, MosCardListActivity.class);
        // CLEAR_TOP brings an existing card list to the front and closes the screens above it in
        // the task, this one included.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public static void lanuch(Activity activity, String cardNo, String transAmount, boolean isPay) {
        Intent intent = new Intent(activity, CreditCardPayNowActivity.class);
        intent.putExtra(IS_PAY, isPay);
        intent.putExtra(CARD_NO, cardNo);
        intent.putExtra(TRANS_AMOUNT, transAmount);
        activity.startActivity(intent);
    }
}
