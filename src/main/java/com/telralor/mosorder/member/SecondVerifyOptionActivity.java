/*
 * Shows a message passed in by launch, plus a verify button that asks the SOAP service to send an
 * SMS for the stored member token. The reply picks the next screen: success opens
 * SecondVerifySMSVerifyActivity with the passed number, and a server rejection opens
 * SecondVerifyUpdateMobileActivity. Back jumps to MainActivity through launchClearTop and does not
 * finish this activity itself.
 */
package com.telralor.mosorder.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.model.soap.SendSms;
import com.telralor.mosorder.model.soap.SendSmsResponse;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class SecondVerifyOptionActivity extends BaseActivity {

    private final static String MESSAGE = "message";
    private final static String NUMBER = "number";

    @BindView(R.id.message)
    TextView tvMessage;


    /**
     * Both are read once in getData; number is only passed on to the SMS screen.
     */
    private String message;
    private String number;

    @Override
    public void onBackPressed() {
        MainActivity.launchClearTop(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getData();

        initView();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_second_verify_option;
    }

    private void getData() {
        // Without an intent both fields stay null, and setText(null) leaves the message empty.
        if (getIntent() != null) {
            message = getIntent().getStringExtra(MESSAGE);
            number = getIntent().getStringExtra(NUMBER);
        }
    }

    private void initView() {
        setTitle("");
        tvMessage.setText(message);
    }

    @OnClick(R.id.btn_verify)
    void btnVerify() {
        performSendSMSRequest();
    }

    private void performSendSMSRequest() {
        showProgressDialog();

        // "2" is sent as given, together with the member token. SecondVerifySMSVerifyActivity
        // sends the same value when it resends.
        SendSms sendSMSItem = new SendSms("2", MemberHelper.getToken(mContext));
        SoapAPI.getInstance().sendSms(sendSMSItem
                , new WMAService<>(mContext, sendSMSRequestListener));
    }


    WMARequestListener sendSMSRequestListener = new WMARequestListener<SendSmsResponse>() {
        @Override
        public void onRequestSuccess(SendSmsResponse response) {
            // A rejected send shows no error; it routes to the mobile update screen instead.
            if (response.getResultType()) {
                SecondVerifySMSVerifyActivity.launch(mContext, number);
            } else {
                SecondVerifyUpdateMobileActivity.launch(mContext);
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMsg) {

        }

        @Override
        public void onRequestDone(String responseTime) {
            dismissProgressDialog();
        }
    };


    /**
     * Started normally rather than for result, so nothing is returned to the caller.
     */
    public static void launch(Activity activity, String message, String number) {
        Intent intent = new Intent(activity, SecondVerifyOptionActivity.class);
        intent.putExtra(MESSAGE, message);
        intent.putExtra(NUMBER, number);

        activity.startActivity(intent);
    }
}
