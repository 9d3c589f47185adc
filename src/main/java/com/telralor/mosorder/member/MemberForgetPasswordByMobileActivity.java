/*
 * Starts password recovery by account and mobile phone number. initViews builds the form and wires
 * the next button, which only checks that both fields are non-empty before
 * performCheckLoginByIDAndMobilePhone sends them. On success the returned token is saved and
 * ForgetPasswordVerifyActivity opens with the mobile number. Rejections and transport failures
 * show dialogs, and onRequestDone hides the progress dialog.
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
import com.telralor.mosorder.model.soap.CheckLoginByIDAndMobilePhone;
import com.telralor.mosorder.model.soap.CheckLoginByIDAndMobilePhoneResponse;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class MemberForgetPasswordByMobileActivity extends BaseActivity {
    private static final String TAG = MemberForgetPasswordByMobileActivity.class.getSimpleName();

    @BindView(R.id.formView)
    FormView formView;
    @BindView(R.id.bottom_bar)
    TextView bottomBar;

    private EditTextItem mAccountItem;
    private EditTextItem mMobileItem;
    private ButtonItem mNextItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden before the form is built, because the shared activity_member layout includes a
        // bottom bar this screen does not use.
        bottomBar.setVisibility(View.GONE);
        setTitle(R.string.forget_password);
        initViews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_member;
    }

    private void initViews() {
        // The items are created before the adapter so the button listener can capture them; they
        // are added to the adapter afterwards.
        mAccountItem = new EditTextItem(mContext, R.mipmap.img_info_email_n, R.string.forgetpwd_email, "");
        mMobileItem = new EditTextItem(mContext, R.mipmap.img_info_mobile_n, R.string.forgetpwd_mobile, "");
        mNextItem = new ButtonItem(mContext, R.string.g_next);
        mNextItem.getTopButton().setEnabled(true);
        mNextItem.getTopButton().setOnClickListener(v -> {
            String account = mAccountItem.getEditText().getText().toString();
            String mobilePhone = mMobileItem.getEditText().getText().toString();
            // There is no format check here: any non-empty account and phone pass, and && stops at
            // the first empty one.
            if (ValidateHelper.validateEmpty(mContext, account, getString(R.string.g_e_formatform, getString(R.string.account)))
                    && ValidateHelper.validateEmpty(mContext, mobilePhone, getString(R.string.g_e_formatform, getString(R.string.cellphone)))) {
                performCheckLoginByIDAndMobilePhone();
            }
        });

        FormView.Adapter adapter = new FormView.Adapter();
        adapter.add(new LogoItem(mContext));
        adapter.add(mAccountItem);
        adapter.add(mMobileItem);
        adapter.add(mNextItem);

        formView.setAdapter(adapter);
    }

    private void performCheckLoginByIDAndMobilePhone() {
        // Reads the fields again rather than taking the validated values, so it sends whatever
        // they hold when it runs, with no space stripping.
        String id = mAccountItem.getEditText().getText().toString();
        String mobilePhone = mMobileItem.getEditText().getText().toString();
        showProgressDialog();

        CheckLoginByIDAndMobilePhone model = new CheckLoginByIDAndMobilePhone(id, mobilePhone);
        SoapAPI.getInstance().checkLoginByIDAndMobilePhone(model, new WMAService<>(mContext, checkLoginByIdAndMobilePhoneRequestListener));
    }

    /**
     * Uses startActivity rather than startActivityForResult, so no result comes back to the
     * caller.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MemberForgetPasswordByMobileActivity.class);
        context.startActivity(intent);
    }

    private WMARequestListener checkLoginByIdAndMobilePhoneRequestListener = new WMARequestListener<CheckLoginByIDAndMobilePhoneResponse>() {
        @Override
        public void onRequestSuccess(CheckLoginByIDAndMobilePhoneResponse responseModel) {
            if (responseModel.getResultType()) {
                MemberHelper.saveToken(mContext, responseModel.getToken());
                // The mobile number passed on is read from the field when the reply arrives, not
                // taken from the request that was sent.
                ForgetPasswordVerifyActivity.launch(mContext, mMobileItem.getEditText().getText().toString());
            } else {
                Utility.showCommonDialog(mContext, responseModel.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isRetry, String status, String message) {
            Utility.appDebugLog(TAG, message);
            // Logs the message, then shows the shared failure dialog with isRetry.
            Mos_API.showFailureDialog(mContext, isRetry, message);
        }

        @Override
        public void onRequestDone(String tag) {
            // Pairs with showProgressDialog in performCheckLoginByIDAndMobilePhone.
            dismissProgressDialog();
        }
    };
}
