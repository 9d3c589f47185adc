/*
 * Verification step of the forgotten-password flow. It shows the number passed in through the
 * intent in a tip, and tapping the tip reopens MemberForgetPasswordActivity. Resend sends an SMS
 * request with the member token. Verify sends the typed code, and a true result moves on to
 * MemberResetPasswordActivity. Each of the two request listeners dismisses the progress dialog in
 * onRequestDone, whatever the outcome.
 */
package com.telralor.mosorder.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.model.soap.CheckSmsForgetPassword;
import com.telralor.mosorder.model.soap.CheckSmsForgetPasswordResponse;
import com.telralor.mosorder.model.soap.SendSms;
import com.telralor.mosorder.model.soap.SendSmsResponse;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class ForgetPasswordVerifyActivity extends BaseVerifyActivity {

    private static final String TAG = ForgetPasswordVerifyActivity.class.getSimpleName();
    /**
     * The intent extra key written by launch and read in onCreate.
     */
    private static final String NUMBER = "number";

    @Override
    protected String setTitleName() {
        return getString(R.string.forget_password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate because verifyCodeRow only exists once initViews has run.
        verifyCodeRow.getEditText().setHint(R.string.verifymobile_p_code);
        // The number comes from the extra written by launch. getStringExtra returns null when that
        // extra is absent.
        getButtonItem().getTip().setText(getString(R.string.forgetpwd_tip, getIntent().getStringExtra(NUMBER)));
        getButtonItem().getTip().setVisibility(View.VISIBLE);
        getButtonItem().getTip().setOnClickListener(view -> MemberForgetPasswordActivity.launch(mContext));
    }


    @Override
    protected void performSendSmsRequest() {
        showProgressDialog();

        // The literal first argument is passed as is, with the member token.
        SendSms sendSMS = new SendSms("0", MemberHelper.getToken(mContext));
        SoapAPI.getInstance().sendSms(sendSMS, new WMAService<>(mContext, sendSmsRequestListener));
    }

    @Override
    protected void performCheckSmsRequest() {
        // The code is read exactly as typed. Verify can only be tapped while the field is
        // non-empty.
        String smsPasscode = verifyCodeRow.getEditText().getText().toString();
        showProgressDialog();

        CheckSmsForgetPassword checkSmsConfirmPassword = new CheckSmsForgetPassword(MemberHelper.getToken(mContext), smsPasscode);
        SoapAPI.getInstance().checkSmsForgetPassword(checkSmsConfirmPassword, new WMAService<>(mContext, checkSmsForgetPasswordRequestListener));
    }


    private WMARequestListener sendSmsRequestListener = new WMARequestListener<SendSmsResponse>() {
        @Override
        public void onRequestSuccess(SendSmsResponse sendSmsResponse) {
            // A false result is only logged, with the response's error message, and the user sees
            // no dialog.
            if (sendSmsResponse.getResultType()) {
                Utility.showCommonDialog(mContext, getString(R.string.resend_verify_code_success));
            } else {
                Utility.appDebugLog(TAG, "SendSMS_Request fail: " + sendSmsResponse.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            // Failures are logged and shown in the failure dialog.
            Utility.appDebugLog(TAG, errorMessage);
            Mos_API.showFailureDialog(mContext, isNetworkError, errorMessage);
        }

        @Override
        public void onRequestDone(String stateMessage) {
            dismissProgressDialog();
        }
    };

    private WMARequestListener checkSmsForgetPasswordRequestListener = new WMARequestListener<CheckSmsForgetPasswordResponse>() {
        @Override
        public void onRequestSuccess(CheckSmsForgetPasswordResponse checkSmsForgetPasswordResponse) {
            // A true result moves on to the reset screen. Otherwise the server's error message is
            // shown under the verify-error title.
            if (checkSmsForgetPasswordResponse.getResultType()) {
                MemberResetPasswordActivity.launch(mContext);
            } else {
                Utility.showCommonDialog(mContext, getString(R.string.e_verify_title), checkSmsForgetPasswordResponse.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            // Network and request failures are logged and shown to the user.
            Utility.appDebugLog(TAG, errorMessage);
            Mos_API.showFailureDialog(mContext, isNetworkError, errorMessage);
        }

        @Override
        public void onRequestDone(String stateMessage) {
            dismissProgressDialog();
        }
    };

    /**
     * The number is stored under NUMBER so onCreate can put it into the tip text.
     */
    public static void launch(Context context, String number) {
        Intent intent = new Intent(context, ForgetPasswordVerifyActivity.class);
        intent.putExtra(NUMBER, number);
        context.startActivity(intent);
    }
}
