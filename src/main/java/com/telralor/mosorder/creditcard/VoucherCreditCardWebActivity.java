package com.telralor.mosorder.creditcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.giftvoucher.MyVoucherActivity;
import com.telralor.mosorder.voucher.VoucherActivityDetailActivity;
import com.telralor.mosorder.voucher.VoucherCheckoutActivity;
import com.telralor.mosorder.voucher.VoucherCheckoutDataHolder;
import com.wishmobile.wmacommonkit.common.WMAUtility;

/**
 * The payment page of a voucher order. The page reports the result in its address ("rc=1" paid,
 * "rc=0" not): a paid order goes on to my vouchers (back through the promotion screen, which clears
 * the checkout screens), an unpaid one back to the checkout with a new order number to come.
 */
public class VoucherCreditCardWebActivity extends BaseActivity {

    private static final String URL = "URL";

    @Override
    protected int getContentView() {
        return R.layout.activity_credit_card_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.creditcardweb_title);

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (WMAUtility.isInvalidContext(mContext)) {
                    return;
                }
                if (url.contains("rc=1")) {
                    Utility.getBaseThemeDialogBuilder(mContext)
                            .setTitle(R.string.creditcardweb_a_oktitle)
                            .setMessage(R.string.vouchercreditcardweb_a_ok_msg)
                            .setPositiveButton(R.string.g_ok, (dialog, which) ->
                                    VoucherActivityDetailActivity.launch(mContext, MyVoucherActivity.class))
                            .setCancelable(false)
                            .show();
                } else if (url.contains("rc=0")) {
                    Utility.getBaseThemeDialogBuilder(mContext)
                            .setTitle(R.string.creditcardweb_a_failtitle)
                            .setMessage(R.string.vouchercreditcardweb_a_error_msg)
                            .setPositiveButton(R.string.creditcardweb_a_back, (dialog, which) -> onBackPressed())
                            .setCancelable(false)
                            .show();
                }
            }
        });
        webView.clearCache(true);
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    /** The order of this page is left unpaid: the next checkout asks for a new order number. */
    @Override
    public void onBackPressed() {
        VoucherCheckoutDataHolder.getInstance().clearOrderNoResponse();
        VoucherCheckoutActivity.launch(mContext);
        finish();
    }

    public static void launch(Activity activity, String httpUrl) {
        Intent intent = new Intent(activity, VoucherCreditCardWebActivity.class);
        intent.putExtra(URL, httpUrl);
        activity.startActivity(intent);
    }
}
