/*
 * Lets a member choose a new password in two masked fields and send it with their token as a SOAP
 * MemberPswdUpdate request. The confirm button's handler reads both fields, runs the checks in a
 * fixed order, and calls performMemberPswdUpdateRequest only if every check passes. That method
 * shows a progress dialog; the shared listener field handles the reply and closes the dialog in
 * onRequestDone. A successful reply leads, through a dialog, to MainActivity. Pressing back
 * returns RESULT_CANCELED, which the security question screen also uses to close itself.
 */
package com.telralor.mosorder.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.model.soap.MemberPswdUpdate;
import com.telralor.mosorder.model.soap.MemberPswdUpdateResponse;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

/**
 * Reset Password
 */
public class MemberResetPasswordActivity extends BaseActivity {

    private static final String TAG = "ResetPsw";

    @BindView(R.id.bottom_bar)
    TextView bottomBar;
    @BindView(R.id.formView)
    FormView formView;

    private EditTextItem newPasswordRow;
    private EditTextItem confirmPasswordRow;
    private ButtonItem buttonItem;
    /**
     * Refreshed from the text fields on every click; newPassword must be set before
     * performMemberPswdUpdateRequest reads it.
     */
    private String newPassword = "";
    private String confirmPassword = "";


    /**
     * One listener instance serves every request, so repeated submissions share the same success
     * and failure handling.
     */
    private WMARequestListener memberPswdUpdateRequestListener = new WMARequestListener<MemberPswdUpdateResponse>() {
        @Override
        public void onRequestSuccess(MemberPswdUpdateResponse response) {
            if (response.getResultType()) {
                // The dialog cannot be cancelled, so the member can only leave it through OK,
                // which calls setLogin with 0 and then opens MainActivity.
                Utility.getBaseThemeDialogBuilder(mContext)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.g_reset_success)
                        .setPositiveButton(R.string.g_ok, (dialogInterface, i) -> {
                            dialogInterface.dismiss();

                            MemberHelper.setLogin(MemberResetPasswordActivity.this, 0);
                            MainActivity.launch(mContext);
                        })
                        .setCancelable(false)
                        .show();
            } else {
                // When the server reports failure, its own error message is shown and the member
                // stays on this screen to retry.
                Utility.showCommonDialog(MemberResetPasswordActivity.this, response.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isStyle, String type, String errorMsg) {
            Utility.appDebugLog(TAG, errorMsg);
            Mos_API.showFailureDialog(MemberResetPasswordActivity.this, isStyle, errorMsg);
        }

        @Override
        public void onRequestDone(String result) {
            // Closes the progress dialog opened in performMemberPswdUpdateRequest.
            dismissProgressDialog();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.reset_password);

        // The shared activity_member layout includes a bottom bar, but this screen does not use it
        // and hides it.
        bottomBar.setVisibility(View.GONE);
        initViews();
    }

    protected void initViews() {
        FormView.Adapter adapter = new FormView.Adapter();

        //logoItem
        adapter.add(new LogoItem(this));

        // NewPassword
        newPasswordRow = new EditTextItem(this, R.mipmap.img_info_password_n, R.string.new_password, R.string.password_hint);
        // Text class with the password variation masks the typed characters.
        newPasswordRow.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_CLASS_TEXT);
        adapter.add(newPasswordRow);
        // ConfirmPassword
        confirmPasswordRow = new EditTextItem(this, R.mipmap.img_info_password_n, R.string.confirm_password, R.string.again_confirm_new_password);
        confirmPasswordRow.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_CLASS_TEXT);
        adapter.add(confirmPasswordRow);
        // ConfirmBtn
        buttonItem = new ButtonItem(this, R.string.confirm_update);
        adapter.add(buttonItem);

        formView.setAdapter(adapter);

        // confirm update
        buttonItem.getTopButton().setEnabled(true);
        buttonItem.getTopButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newPassword = newPasswordRow.getEditText().getText().toString();
                confirmPassword = confirmPasswordRow.getEditText().getText().toString();

                // The && chain stops at the first failed check. For example, an empty new password
                // stops after the first check, so the length, confirmation and match checks never
                // run and no request is sent.
                if (ValidateHelper.validateEmpty(MemberResetPasswordActivity.this, newPassword
                        , MemberResetPasswordActivity.this.getString(R.string.g_e_formatform, MemberResetPasswordActivity.this.getString(R.string.new_password)))
                        && ValidateHelper.validatePasswordLength(MemberResetPasswordActivity.this, newPassword.length(),
                        MemberResetPasswordActivity.this.getString(R.string.new_password))
                        && ValidateHelper.validateEmpty(MemberResetPasswordActivity.this, confirmPassword
                        , MemberResetPasswordActivity.this.getString(R.string.g_e_formatform, MemberResetPasswordActivity.this.getString(R.string.confirm_password)))
                        && ValidateHelper.validateNewPassword(MemberResetPasswordActivity.this,
                        newPassword, confirmPassword)) {
                    performMemberPswdUpdateRequest();
                }
            }
        });
    }

    private void performMemberPswdUpdateRequest() {
        showProgressDialog();
        // Only newPassword is sent; confirmPassword is used solely for the local match check.
        MemberPswdUpdate memberPswdUpdate = new MemberPswdUpdate(MemberHelper.getToken(mContext),newPassword);
        SoapAPI.getInstance().memberPswdUpdate(memberPswdUpdate,
                new WMAService<>(mContext, memberPswdUpdateRequestListener));
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MemberResetPasswordActivity.class);
        // Request code 6 is the code MemberSecurityQuestionActivity checks in onActivityResult for
        // a successful reset.
        activity.startActivityForResult(intent, 6);
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED also makes MemberSecurityQuestionActivity finish, so back returns past
        // both screens.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_member;
    }
}
