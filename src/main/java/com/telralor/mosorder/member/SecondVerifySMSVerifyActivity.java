/*
 * Runs the second-step SMS verification on BaseVerifyActivity. Checking the code calls
 * checkSMSSecondVerify and resending calls sendSms, both with the stored member token and a
 * progress dialog closed in onRequestDone. A passed check sets the login flag and then registers
 * the Firebase push token with Mos_API and Backend_API. Navigation follows the Mos_API reply in
 * the same way as RegisterVerifyActivity. This class adds no back-press dialog, and it adds a
 * button that opens SecondVerifyUpdateMobileActivity.
 */
package com.telralor.mosorder.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.form.ButtonItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.model.mos.AddMemberToken;
import com.telralor.mosorder.model.mos.AddMemberTokenResponse;
import com.telralor.mosorder.model.soap.CheckSMSSecondVerifyResponse;
import com.telralor.mosorder.model.soap.CheckSMS_Second;
import com.telralor.mosorder.model.soap.SendSms;
import com.telralor.mosorder.model.soap.SendSmsResponse;
import com.telralor.mosorder.network.backend.Backend_API;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class SecondVerifySMSVerifyActivity extends BaseVerifyActivity {
    private static final String TAG = RegisterVerifyActivity.class.getSimpleName();
    private static final String NUMBER = "number";
    private String verifyDay = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        verifyDay = SettingHelper.getMemberRegisterDay(this);
        // The number comes from the extra set by launch, which SecondVerifyOptionActivity fills.
        setNoticeText(getString(R.string.verify_code_tips, getIntent().getStringExtra(NUMBER)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_member_verification));
    }

    @Override
    protected String setTitleName() {
        return getString(R.string.member_verify);
    }

    @Override
    protected void performCheckSmsRequest() {
        showProgressDialog();

        //get input verify code
        String verifyCode = verifyCodeRow.getEditText().getText().toString();

        CheckSMS_Second smsItem = new CheckSMS_Second(MemberHelper.getToken(mContext), verifyCode);
        SoapAPI.getInstance().checkSMSSecondVerify(smsItem
                , new WMAService<>(mContext, checkSMSSecondVerifyRequestListener));
    }

    @Override
    protected void performSendSmsRequest() {
        showProgressDialog();

        // Uses the same "2" value and token that SecondVerifyOptionActivity used for the first
        // code, so a resend repeats that request.
        SendSms sendSMSItem = new SendSms("2", MemberHelper.getToken(mContext));
        SoapAPI.getInstance().sendSms(sendSMSItem
                , new WMAService<>(mContext, sendSMSRequestListener));
    }


    WMARequestListener checkSMSSecondVerifyRequestListener = new WMARequestListener<CheckSMSSecondVerifyResponse>() {
        @Override
        public void onRequestSuccess(CheckSMSSecondVerifyResponse response) {
            if (response.getResultType()) {
                // The login flag is set before token registration, so the member stays logged in
                // whatever that step returns.
                MemberHelper.setLogin(mContext, 1);
                addMemberToken();
            } else {
                // A rejected code shows the server message under the verify error title, and the
                // screen stays open for another try.
                Utility.showCommonDialog(mContext, getString(R.string.e_verify_title), response.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMsg) {
            // Transport failures are logged and shown in Mos_API's failure dialog.
            Utility.appDebugLog(TAG, errorMsg);
            Mos_API.showFailureDialog(mContext, isNetworkError, errorMsg);
        }

        @Override
        public void onRequestDone(String responseTime) {
            dismissProgressDialog();
        }
    };

    WMARequestListener sendSMSRequestListener = new WMARequestListener<SendSmsResponse>() {
        @Override
        public void onRequestSuccess(SendSmsResponse response) {
            if (response.getResultType()) {
                // Success confirms the resend. A server rejection is only logged, so the user sees
                // no message.
                Utility.showCommonDialog(mContext, getString(R.string.resend_verify_code_success));
            } else {
                Utility.appDebugLog(TAG, "SendSMS_Request fail: " + response.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMsg) {
            // A transport failure is only logged.
            Utility.appDebugLog(TAG, errorMsg);
        }

        @Override
        public void onRequestDone(String responseTime) {
            dismissProgressDialog();
        }
    };

    private void addMemberToken() {
        // Only success is handled, and the listener is removed when this activity stops.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> {
            String token = instanceIdResult.getToken();
            AddMemberToken addMemberToken = new AddMemberToken(MemberHelper.getToken(SecondVerifySMSVerifyActivity.this), token, "Android");
            Mos_API.getInstance().addMemberToken(addMemberToken, new WMAService(
                    mContext, getAddMemberTokenRequestListener(token)));
            // No listener is given; navigation depends only on the Mos_API reply.
            Backend_API.getInstance().addMemberToken(addMemberToken, new WMAService(mContext, null));
        });
    }

    /**
     * Saves pushToken only when Mos_API accepts it. A network error still opens MainActivity
     * without saving. A server rejection finishes with RESULT_OK to the launching activity.
     */
    private WMARequestListener<AddMemberTokenResponse> getAddMemberTokenRequestListener(String pushToken) {
        return new WMARequestListener<AddMemberTokenResponse>() {
            @Override
            public void onRequestSuccess(AddMemberTokenResponse response) {
                MemberHelper.savePushToken(SecondVerifySMSVerifyActivity.this, pushToken);
                MainActivity.launch(mContext);
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMsg) {
                if (isNetworkError) {
                    MainActivity.launch(mContext);
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onRequestDone(String responseTime) {
                dismissProgressDialog();
            }
        };
    }

    /**
     * Request code 9 sends the result to the activity that called launch.
     */
    public static void launch(Activity activity, String number) {
        Intent intent = new Intent(activity, SecondVerifySMSVerifyActivity.class);
        intent.putExtra(NUMBER, number);

        activity.startActivityForResult(intent, 9);
    }

    @Override
    protected ButtonItem getButtonItem() {
        // Adds a change-mobile button to the base's buttons. It opens the update screen without
        // closing this one.
        ButtonItem buttonItem = super.getButtonItem();
        buttonItem.addButton(getString(R.string.memberverify_changemobile)
                , v -> SecondVerifyUpdateMobileActivity.launch(mContext));
        return buttonItem;
    }
}
