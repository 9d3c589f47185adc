/*
 * Pays the pending gift-card order with the e-wallet card chosen on the base wallet screen.
 * walletPay builds the order from TempGift with the card token and sends it. On success it opens
 * the returned page in GiftWebActivity and closes itself; on failure it shows the server message.
 * The progress dialog shown before the request is closed in onRequestDone.
 */
package com.telralor.mosorder.gift;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.OrderPayResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.telralor.mosorder.wallet.BaseWalletCardPayActivity;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

/**
 * Pays the gift-card order in TempGift (pay type "8000") with the chosen e-wallet card; the
 * payment's result page opens in GiftWebActivity.
 */
public class GiftWalletPayActivity extends BaseWalletCardPayActivity {

    private WMARequestListener<OrderPayResponse> orderPayRequestListener = new WMARequestListener<OrderPayResponse>() {
        @Override
        public void onRequestSuccess(OrderPayResponse response) {
            GiftWebActivity.launch(mContext, response.getData().getHttpUrl());
            // Finishes so this screen leaves the back stack once the payment page is open.
            finish();
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {
            Utility.showFailureDialog(mContext, isApiError, errorMessage);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }
    };

    @Override
    public void walletPay() {
        // Without a chosen card token nothing is sent and no progress dialog appears.
        if (TextUtils.isEmpty(mChooseCardToken)) {
            return;
        }
        showProgressDialog();
        // TempGift must already hold the order number response, selected activity, money and qty,
        // since getOrderPayRequestParams reads them all.
        Gift_API.getInstance().getOrderPay(
                new GiftBaseBody<>(TempGift.getInstance().getOrderPayRequestParams(mContext, mChooseCardToken)),
                new WMAService<>(mContext, orderPayRequestListener));
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, GiftWalletPayActivity.class);
        activity.startActivity(intent);
    }
}
