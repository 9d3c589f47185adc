/*
 * Collects a new mobile number on a one-field form and submits it to the SOAP service together
 * with the member's stored token. initViews builds the form and wires the confirm button, which
 * copies the typed text into mTempMobile, checks that it is not empty, and only then starts the
 * request. The response listener reads mTempMobile again to open the SMS verification screen on
 * success, or shows the server's error text otherwise. The progress dialog opened before the call
 * is closed in onRequestDone.
 */
package com.telralor.mosorder.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ValidateHelper;
import com.telralor.mosorder.form.ButtonItem;
import com.telralor.mosorder.form.EditTextItem;
import com.telralor.mosorder.form.LogoItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.model.soap.UpdateMobilePhoneByToken;
import com.telralor.mosorder.model.soap.UpdateMobilePhoneByTokenResponse;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class UpdateMobileActivity extends BaseActivity {
    private static final String TAG = "UpdateMobileActivity";
    /**
     * Written at click time and read later in the success callback, so the verification screen
     * receives the number that was actually submitted rather than whatever is in the field when
     * the response arrives.
     */
    private String mTempMobile;
    private EditTextItem mMobileItem;
    private ButtonItem mNextItem;
    @BindView(R.id.formView)
    FormView formView;
    @BindView(R.id.bottom_bar)
    TextView bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bottom bar from activity_member is not used on this screen, so it is hidden before
        // the form is built.
        bottomBar.setVisibility(View.GONE);
        setTitle(R.string.updatemobile_title);
        initViews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_member;
    }

    private void initViews() {
        mMobileItem = new EditTextItem(mContext, R.mipmap.img_info_mobile_n, R.string.updatemobile_mobile, R.string.updatemobile_p_mobile);
        mNextItem = new ButtonItem(mContext, R.string.updatemobile_b_confirm);
        // The button starts enabled; input is checked on click rather than by keeping the button
        // disabled.
        mNextItem.getTopButton().setEnabled(true);
        mNextItem.getTopButton().setOnClickListener(view -> {
            mTempMobile = mMobileItem.getEditText().getText().toString();

            // The error text passed to the check is built from the mobile label, and the request
            // is sent only when the check returns true, so a blank field never reaches the server.
            if (ValidateHelper.validateEmpty(mContext, mTempMobile, getString(R.string.g_e_formatform, getString(R.string.updatemobile_mobile)))) { //手機號碼不可為空
                performUpdateMobilePhoneByTokenRequest();
            }
        });
        // Adapter order is display order: logo first, then the mobile field, then the confirm
        // button.
        FormView.Adapter adapter = new FormView.Adapter();
        adapter.add(new LogoItem(mContext));
        adapter.add(mMobileItem);
        adapter.add(mNextItem);
        formView.setAdapter(adapter);
    }

    private void performUpdateMobilePhoneByTokenRequest() {
        // This dialog stays up until the listener's onRequestDone dismisses it.
        showProgressDialog();
        UpdateMobilePhoneByToken updateMobilePhoneByToken = new UpdateMobilePhoneByToken(MemberHelper.getToken(mContext), mTempMobile);
        SoapAPI.getInstance().updateMobilePhoneByToken(updateMobilePhoneByToken, new WMAService<>(mContext, updateMobilePhoneByTokenRequestListener));
    }

    private WMARequestListener updateMobilePhoneByTokenRequestListener = new WMARequestListener<UpdateMobilePhoneByTokenResponse>() {
        @Override
        public void onRequestSuccess(UpdateMobilePhoneByTokenResponse response) {
            // A true result type moves on to SMS verification with the submitted number; any other
            // result shows the server's error message as it is.
            if (response.getResultType()) {
                UpdateMobileVerifyActivity.launch(mContext, mTempMobile);
            } else {
                Utility.showCommonDialog(mContext, response.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String message) {
            // Transport failures are logged and the failure message is shown in a dialog.
            Utility.appDebugLog(TAG, message);
            Mos_API.showFailureDialog(mContext, isNetworkError, message);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }
    };

    /**
     * No extras are needed because the screen always starts with an empty field.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, UpdateMobileActivity.class));
    }
}
