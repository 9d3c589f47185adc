/*
 * Lets a member replace the mobile number linked to the stored member token. initViews builds a
 * form with a logo, a mobile field and a confirm button. Confirm copies the field into
 * mTempMobile, checks it is not empty, and sends UpdateMobilePhoneByToken over SoapAPI. On success
 * the listener opens UpdateMobileVerifyActivity with that number. On error code "EM050" it logs
 * the member out and opens login; on any other rejection it shows the server message.
 */
package com.telralor.mosorder.member;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class SecondVerifyUpdateMobileActivity extends BaseActivity {
    private static final String TAG = SecondVerifyUpdateMobileActivity.class.getSimpleName();

    @BindView(R.id.formView)
    FormView formView;
    @BindView(R.id.bottom_bar)
    TextView bottomBar;

    private EditTextItem mMobileItem;
    private ButtonItem mNextItem;

    /**
     * Set on each confirm tap before the request, and read again by the success listener. A second
     * tap before the reply replaces it.
     */
    private String mTempMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the member layout and hides its bottom bar.
        bottomBar.setVisibility(View.GONE);
        setTitle(R.string.updatemobile_title);

        initViews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_member;
    }

    private void initViews() {
        mMobileItem = new EditTextItem(mContext, R.mipmap.img_info_mobile_n,
                R.string.updatemobile_mobile, R.string.updatemobile_p_mobile);

        mNextItem = new ButtonItem(mContext, R.string.updatemobile_b_confirm);
        // The button is enabled from the start; the check happens on tap instead.
        mNextItem.getTopButton().setEnabled(true);
        mNextItem.getTopButton().setOnClickListener(view -> {
            mTempMobile = mMobileItem.getEditText().getText().toString();
            // The request is sent only when validateEmpty returns true; it receives the formatted
            // field error text.
            if (ValidateHelper.validateEmpty(mContext
                    , mTempMobile
                    , getString(R.string.g_e_formatform, getString(R.string.updatemobile_mobile)))) {

                performUpdateMobilePhoneByTokenRequest();
            }
        });

        FormView.Adapter adapter = new FormView.Adapter();
        adapter.add(new LogoItem(mContext));
        adapter.add(mMobileItem);
        adapter.add(mNextItem);
        formView.setAdapter(adapter);
    }

    private void performUpdateMobilePhoneByTokenRequest() {
        showProgressDialog();

        UpdateMobilePhoneByToken umItem = new UpdateMobilePhoneByToken(
                MemberHelper.getToken(mContext), mTempMobile);
        SoapAPI.getInstance().updateMobilePhoneByToken(umItem
                , new WMAService<>(mContext, updateMobilePhoneByTokenRequestListener));
    }

    WMARequestListener updateMobilePhoneByTokenRequestListener = new WMARequestListener<UpdateMobilePhoneByTokenResponse>() {
        @Override
        public void onRequestSuccess(UpdateMobilePhoneByTokenResponse response) {
            if (response.getResultType()) {
                // Moves forward without finishing, so back returns to this form.
                UpdateMobileVerifyActivity.launch(mContext, mTempMobile);

            } else if (TextUtils.equals(response.getErrorCode(), "EM050")) {
                Utility.showCommonDialog(mContext, response.getErrorMsg()
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MemberHelper.setLogin(mContext, 0);
                                MemberLoginActivity.launchClearTop(mContext);
                            }
                        });
            } else {
                Utility.showCommonDialog(mContext, response.getErrorMsg());
            }
        }

        // Transport failures are logged and shown in the failure dialog.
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
     * Accepts any Context and is not started for result.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SecondVerifyUpdateMobileActivity.class);
        context.startActivity(intent);
    }
}
