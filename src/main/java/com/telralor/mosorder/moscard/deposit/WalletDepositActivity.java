/*
 * walletPay sends the top-up with the chosen card token and opens the returned pay URL in
 * OtpWebActivity. The outcome arrives in onActivityResult: success clears the shared holder and
 * launches one of the card list screens with SUCCESS, and any other result shows a failure dialog.
 * The pay button stays disabled from sending until a request failure or the return from the web
 * page.
 */
package com.telralor.mosorder.moscard.deposit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telralor.mosorder.OtpWebActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.mos.CardOLTopup;
import com.telralor.mosorder.model.mos.CardOLTopupResponse;
import com.telralor.mosorder.moscard.MosCardListActivity;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.order.send.PayMosCardListActivity;
import com.telralor.mosorder.wallet.BaseWalletCardPayActivity;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

/**
 * Tops up the card in WalletDepositDataHolder with its amount, charged to the e-wallet credit card
 * the member picks. The bank's confirmation page runs in OtpWebActivity; a confirmed top-up goes
 * back to the card list, or to checkout when isPay.
 */
public class WalletDepositActivity extends BaseWalletCardPayActivity {

    private static final String IS_PAY = "isPay";
    /** The card list screens read this as a successful top-up. */
    private static final String SUCCESS = "ret_code=1";

    /**
     * Chooses which card list screen a successful top-up goes to.
     */
    private boolean isPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.walletdepositterms_title);
        isPay = getIntent().getBooleanExtra(IS_PAY, false);
    }

    @Override
    public void walletPay() {
        // Does nothing until the member has chosen a credit card.
        if (TextUtils.isEmpty(mChooseCardToken)) {
            return;
        }
        // The button stays off even after a successful request; only onRequestFailure or
        // onActivityResult turns it back on.
        setBtnPayEnabled(false);
        showProgressDialog();
        WalletDepositDataHolder data = WalletDepositDataHolder.getInstance();
        // Card number and amount come from WalletDepositDataHolder, which must be filled before
        // this screen pays.
        CardOLTopup request = new CardOLTopup(data.getCardNo(), data.getMoney(), MemberHelper.getToken(mContext), mChooseCardToken);
        Mos_API.getInstance().cardOLTopup(request, new WMAService<>(mContext, mTopupRequestListener));
    }

    private WMARequestListener<CardOLTopupResponse> mTopupRequestListener = new WMARequestListener<CardOLTopupResponse>() {
        @Override
        public void onRequestSuccess(CardOLTopupResponse response) {
            // The progress dialog closes in onRequestDone, but whether the payment went through is
            // known only when onActivityResult receives OtpWebActivity.REQUEST_CODE.
            OtpWebActivity.lanuch(mContext, response.getPayUrl());
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String message) {
            setBtnPayEnabled(true);
            Mos_API.showFailureDialog(mContext, !isApiError, message);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests are left to the base class.
        if (requestCode != OtpWebActivity.REQUEST_CODE) {
            return;
        }
        setBtnPayEnabled(true);
        if (resultCode == RESULT_OK) {
            // Cleared only on success, so after a failure the same card and amount can be paid
            // again.
            WalletDepositDataHolder.getInstance().clear();
            if (isPay) {
                PayMosCardListActivity.launch(this, SUCCESS);
            } else {
                MosCardListActivity.launch(this, SUCCESS);
            }
        } else {
            Utility.getBaseThemeDialogBuilder(mContext)
                    .setTitle(R.string.deposit_fail_title)
                    .setMessage(R.string.walletdeposit_fail_message)
                    .setPositiveButton(R.string.g_ok, null)
                    .show();
        }
    }

    /**
     * Started without a result; the outcome is passed on by launching a card list screen.
     */
    public static void launch(Activity activity, boolean isPay) {
        Intent intent = new Intent(activity, WalletDepositActivity.class);
        intent.putExtra(IS_PAY, isPay);
        activity.startActivity(intent);
    }
}
