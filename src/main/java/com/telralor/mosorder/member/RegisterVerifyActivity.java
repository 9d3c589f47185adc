/*
 * Runs the SMS verification step of registration on top of BaseVerifyActivity, which calls
 * performCheckSmsRequest and performSendSmsRequest and supplies verifyCodeRow. Both requests send
 * the stored member token to SoapAPI and show a progress dialog that the listener's onRequestDone
 * dismisses. A passed code check sets the login flag, fetches the Firebase instance token and
 * registers it with both Mos_API and Backend_API. Only the Mos_API reply decides whether
 * MainActivity opens or the screen finishes with RESULT_OK. Pressing back asks for confirmation
 * before returning to MemberActivity.
 */
package com.telralor.mosorder.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.model.mos.AddMemberToken;
import com.telralor.mosorder.model.mos.AddMemberTokenResponse;
import com.telralor.mosorder.model.soap.RegisterCheckSMS;
import com.telralor.mosorder.model.soap.RegisterCheckSMSResponse;
import com.telralor.mosorder.model.soap.RegisterSendSMS;
import com.telralor.mosorder.model.soap.RegisterSendSMSResponse;
import com.telralor.mosorder.network.backend.Backend_API;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

/**
 * 註冊
 */
public class RegisterVerifyActivity extends BaseVerifyActivity {
    private static final String TAG = RegisterVerifyActivity.class.getSimpleName();
    /**
     * Extra key shared by launch, which writes the phone number, and onCreate, which reads it into
     * the notice text.
     */
    private static final String NUMBER = "number";
    /**
     * Filled from SettingHelper in onCreate; it starts empty, so it is never null before then.
     */
    private String verifyDay = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The null check covers themes without an action bar. Hiding the up and home buttons
        // leaves the back key, handled by onBackPressed, as the way out.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }

        verifyDay = SettingHelper.getMemberRegisterDay(this);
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

        // Pairs the stored member token with the entered code.
        RegisterCheckSMS smsItem = new RegisterCheckSMS(MemberHelper.getToken(mContext), verifyCode);
        SoapAPI.getInstance().registerCheckSMS(smsItem
                , new WMAService<>(mContext, registerCheckSMSRequestListener));
    }

    @Override
    protected void performSendSmsRequest() {
        showProgressDialog();

        RegisterSendSMS sendSMSItem = new RegisterSendSMS(MemberHelper.getToken(mContext));
        SoapAPI.getInstance().registerSendSMS(sendSMSItem
                , new WMAService<>(mContext, registerSendSMSRequestListener));
    }


    /**
     * The login flag is set before the push token is registered, so the user stays logged in even
     * if token registration fails. Transport failures are logged and shown in a dialog.
     */
    WMARequestListener registerCheckSMSRequestListener = new WMARequestListener<RegisterCheckSMSResponse>() {
        @Override
        public void onRequestSuccess(RegisterCheckSMSResponse response) {
            if (response.getResultType()) {
                MemberHelper.setLogin(mContext, 1);
                addMemberToken();
            } else {
                Utility.showCommonDialog(mContext, getString(R.string.e_verify_title), response.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMsg) {
            Utility.appDebugLog(TAG, errorMsg);
            Mos_API.showFailureDialog(mContext, isNetworkError, errorMsg);
        }

        @Override
        public void onRequestDone(String responseTime) {
            dismissProgressDialog();
        }
    };

    /**
     * A resend confirmation is shown only on success. A server rejection shows its message; a
     * transport failure is only logged.
     */
    WMARequestListener registerSendSMSRequestListener = new WMARequestListener<RegisterSendSMSResponse>() {
        @Override
        public void onRequestSuccess(RegisterSendSMSResponse response) {
            if (response.getResultType()) {
                Utility.appDebugLog(TAG, "Register_SendSMS_Request success.");
                Utility.showCommonDialog(mContext, getString(R.string.resend_verify_code_success));
            } else {
                Utility.appDebugLog(TAG, "Register_SendSMS_Request fail: " + response.getErrorMsg());
                Utility.showCommonDialog(mContext, response.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMsg) {
            Utility.appDebugLog(TAG, errorMsg);
        }

        @Override
        public void onRequestDone(String responseTime) {
            dismissProgressDialog();
        }
    };

    private void addMemberToken() {
        // Only success is handled. The listener is tied to this activity, so it is removed when
        // the activity stops, and a token that arrives later is not sent.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> {
            String token = instanceIdResult.getToken();
            // One request object, with the literal "Android", goes to both services.
            AddMemberToken addMemberToken = new AddMemberToken(MemberHelper.getToken(RegisterVerifyActivity.this), token, "Android");
            Mos_API.getInstance().addMemberToken(addMemberToken, new WMAService(
                    mContext, getAddMemberTokenRequestListener(token)));
            // No listener is given, so nothing on this screen reacts to the backend's reply.
            Backend_API.getInstance().addMemberToken(addMemberToken, new WMAService(mContext, null));
        });
    }

    /**
     * Builds a listener that captures the push token, so the token is saved only once Mos_API
     * accepts it. Success saves the token and opens MainActivity. A network error opens
     * MainActivity without saving. A server rejection finishes with RESULT_OK, which goes back to
     * the activity that called launch.
     */
    private WMARequestListener<AddMemberTokenResponse> getAddMemberTokenRequestListener(String pushToken) {
        return new WMARequestListener<AddMemberTokenResponse>() {
            @Override
            public void onRequestSuccess(AddMemberTokenResponse response) {
                MemberHelper.savePushToken(RegisterVerifyActivity.this, pushToken);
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
     * Started for result with request code 9, so the caller's onActivityResult receives the
     * RESULT_OK set when the server rejects token registration.
     */
    public static void launch(Activity activity, String number) {
        Intent intent = new Intent(activity, RegisterVerifyActivity.class);
        intent.putExtra(NUMBER, number);

        activity.startActivityForResult(intent, 9);
    }

    @Override
    public void onBackPressed() {
        // The message reads the register day fresh from SettingHelper. OK clears back to
        // MemberActivity and finishes this screen; Cancel only closes the dialog.
        Utility.getBaseThemeDialogBuilder(mContext)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.left_verify_message, SettingHelper.getMemberRegisterDay(this)))
                .setPositiveButton(R.string.g_ok, (dialog, which) -> {
                    MemberActivity.launchClearTop(mContext);
                    finish();
                })
                .setNegativeButton(R.string.g_cancel, (dialog, which) ->
                        dialog.dismiss())
                .create()
                .show();
    }
}
