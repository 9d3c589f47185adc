/*
 * Pays the voucher checkout with the card token the base screen holds in mChooseCardToken.
 * walletPay disables the pay button and shows progress, then sends the order-pay request built by
 * VoucherCheckoutDataHolder. On success the returned URL opens in VoucherCreditCardWebActivity.
 * onRequestDone runs after success and after failure, and undoes the disabling and progress, so
 * only one payment can be pending and a failed one can be retried.
 */
package com.telralor.mosorder.wallet;

import android.app.Activity;
import android.content.Intent;

import com.telralor.mosorder.creditcard.VoucherCreditCardWebActivity;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.OrderPayResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.telralor.mosorder.voucher.VoucherCheckoutDataHolder;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

/**
 * Pays the voucher order held by VoucherCheckoutDataHolder with the chosen e-wallet card. The payment
 * result page then opens like a card payment's.
 */
public class VoucherWalletCardPayActivity extends BaseWalletCardPayActivity {

    private WMARequestListener<OrderPayResponse> orderPayRequestListener = new WMARequestListener<OrderPayResponse>() {
        @Override
        public void onRequestSuccess(OrderPayResponse response) {
            // The card payment's result page is loaded from the URL in the response data.
            VoucherCreditCardWebActivity.launch(mContext, response.getData().getHttpUrl());
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {
            Utility.showFailureDialog(mContext, isApiError, errorMessage);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
            // Re-enabled in both outcomes, so a failed payment can be sent again.
            setBtnPayEnabled(true);
        }
    };

    @Override
    public void walletPay() {
        setBtnPayEnabled(false);
        showProgressDialog();
        // The request body is built from the checkout data held by the singleton, together with
        // the chosen card token.
        Gift_API.getInstance().getOrderPay(new GiftBaseBody<>(VoucherCheckoutDataHolder.getInstance()
                .createOrderPayRequestParams(mContext, mChooseCardToken)), new WMAService<>(mContext, orderPayRequestListener));
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, VoucherWalletCardPayActivity.class));
    }
}
