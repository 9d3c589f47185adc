/*
 * Verifies a changed mobile number with an SMS code on top of BaseVerifyActivity, filling in its
 * send and check request hooks and relabelling its code field and button. A resend asks the SOAP
 * service for a new code using only the member token. A correct code marks the member as logged
 * in, opens the member screen, and in the background registers the Firebase push token with two
 * servers. Only the first server's reply then decides whether the main screen opens or this
 * activity finishes. Each request opens the progress dialog, and its listener closes it in
 * onRequestDone.
 */
package com.telralor.mosorder.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.model.mos.AddMemberToken;
import com.telralor.mosorder.model.mos.AddMemberTokenResponse;
import com.telralor.mosorder.model.soap.CheckSmsChangeMobilePhone;
import com.telralor.mosorder.model.soap.CheckSmsChangeMobilePhoneResponse;
import com.telralor.mosorder.model.soap.SendSms;
import com.telralor.mosorder.model.soap.SendSmsResponse;
import com.telralor.mosorder.network.backend.Backend_API;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class UpdateMobileVerifyActivity extends BaseVerifyActivity {
    /**
     * The tag matches UpdateMobileActivity's, so log lines from both screens appear under one tag.
     */
    private static final String TAG = "UpdateMobileActivity";
    private static final String INTENT_MOBILE = "mobile";

    @Override
    protected String setTitleName() {
        return getString(R.string.verifymobile_title);
    }

    private void getData() {
        // The footer naming the number is set only when the extra is non-empty; otherwise the base
        // notice text is left unchanged.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(INTENT_MOBILE))) {
            setNoticeText(getString(R.string.verifymobile_footer, getIntent().getStringExtra(INTENT_MOBILE)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
        // These lines dereference base-class items, so verifyCodeRow and buttonItem must already
        // exist when super.onCreate returns.
        verifyCodeRow.getEditText().setHint(R.string.verifymobile_p_code);
        buttonItem.getTopButton().setText(R.string.verifymobile_b_confirm);
    }

    @Override
    protected void performSendSmsRequest() {
        showProgressDialog();
        // The request identifies the member only by token and does not send the mobile number
        // again.
        SendSms sendSms = new SendSms("1", MemberHelper.getToken(mContext));
        SoapAPI.getInstance().sendSms(sendSms, new WMAService<>(mContext, sendSmsRequestListener));
    }

    @Override
    protected void performCheckSmsRequest() {
        // The code is sent exactly as typed, with no trimming or empty check in this method.
        String verifyCodeStr = verifyCodeRow.getEditText().getText().toString();
        showProgressDialog();
        CheckSmsChangeMobilePhone checkSmsChangeMobilePhone = new CheckSmsChangeMobilePhone(MemberHelper.getToken(mContext), verifyCodeStr);
        SoapAPI.getInstance().checkSmsChangeMobilePhone(checkSmsChangeMobilePhone, new WMAService<>(mContext, checkSmSChangeMobilePhoneRequestResponseListener));

    }

    private WMARequestListener sendSmsRequestListener = new WMARequestListener<SendSmsResponse>() {
        @Override
        public void onRequestSuccess(SendSmsResponse response) {
            if (response.getResultType()) {
                Utility.showCommonDialog(mContext, getString(R.string.resend_verify_code_success));
            } else {
                // A rejected resend is only logged; apart from the dialog closing, the user sees
                // no feedback.
                Log.d(TAG, "SendSMS_Request fail: " + response.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String message) {
            // Unlike the other listeners, transport failures on resend are logged without showing
            // a dialog.
            Utility.appDebugLog(TAG, message);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }
    };

    private WMARequestListener checkSmSChangeMobilePhoneRequestResponseListener = new WMARequestListener<CheckSmsChangeMobilePhoneResponse>() {
        @Override
        public void onRequestSuccess(CheckSmsChangeMobilePhoneResponse response) {
            if (response.getResultType()) {
                // The login flag is set before token registration and both launches, so every
                // later screen sees the member as logged in.
                MemberHelper.setLogin(mContext, 1);
                addMemberToken();
                // This launch runs immediately, while the push-token registration completes later
                // and can still launch MainActivity or finish this activity.
                MemberActivity.launch(mContext);
            } else {
                // The server's error text appears under the verification-error title, and the user
                // can edit the code and try again.
                Utility.showCommonDialog(mContext, getString(R.string.e_verify_title), response.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String message) {
            Utility.appDebugLog(TAG, message);
            Mos_API.showFailureDialog(mContext, isNetworkError, message);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }
    };

    private void addMemberToken() {
        // This listener is not activity-scoped, so it still runs after this activity stops.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
            final String pushToken = instanceIdResult.getToken();
            // Combines the member token, the Firebase push token and the fixed platform label
            // "Android".
            AddMemberToken addMemberToken = new AddMemberToken(MemberHelper.getToken(UpdateMobileVerifyActivity.this), pushToken, "Android");
            Mos_API.getInstance().addMemberToken(addMemberToken, new WMAService<>(mContext, getAddMemberTokenRequestListener(pushToken)));
            // The backend call has a null listener, so its outcome is ignored; only the Mos_API
            // response drives the next step.
            Backend_API.getInstance().addMemberToken(addMemberToken, new WMAService<>(mContext, null));
        });
    }

    private WMARequestListener getAddMemberTokenRequestListener(final String pushToken) {
        return new WMARequestListener<AddMemberTokenResponse>() {
            @Override
            public void onRequestSuccess(AddMemberTokenResponse response) {
                // The push token is stored locally only after Mos_API accepts it, and the main
                // screen opens afterwards.
                MemberHelper.savePushToken(UpdateMobileVerifyActivity.this, pushToken);
                MainActivity.launch(mContext);
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String message) {
                // A network error still goes to the main screen, while a server-side rejection
                // returns RESULT_OK to the caller and closes this screen instead.
                if (isNetworkError) {
                    MainActivity.launch(mContext);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onRequestDone(String requestTag) {
                dismissProgressDialog();
            }
        };
    }

    /**
     * The mobile number travels as an extra and is read back in getData to build the footer text.
     */
    public static void launch(Context context, String mobile) {
        Intent intent = new Intent(context, UpdateMobileVerifyActivity.class);
        intent.putExtra(INTENT_MOBILE, mobile);
        context.startActivity(intent);
    }
}
