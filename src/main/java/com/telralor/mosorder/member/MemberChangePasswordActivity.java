/*
 * Shows a form for changing the signed-in member's password and submits it through the SOAP API.
 * initViews builds the form rows and wires the confirm button. A click copies the three text
 * fields into this activity's string fields and runs the validation chain. Only if every check
 * passes does performMemberPswdModifyRequest send those same fields along with the stored token.
 * The reply reaches memberPswdModifyRequestListener, which shows either a success dialog that
 * closes the screen or an error dialog, and hides the progress dialog in onRequestDone.
 */
package com.telralor.mosorder.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ValidateHelper;
import com.telralor.mosorder.form.ButtonItem;
import com.telralor.mosorder.form.EditTextItem;
import com.telralor.mosorder.form.LogoItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.model.soap.MemberPswdModify;
import com.telralor.mosorder.model.soap.MemberPswdModifyResponse;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class MemberChangePasswordActivity extends BaseActivity {
    private static final String TAG = MemberChangePasswordActivity.class.getSimpleName();

    @BindView(R.id.bottom_bar)
    TextView bottomBar;
    @BindView(R.id.formView)
    FormView formView;

    /**
     * Kept as fields so the click listener can read their current text each time the button is
     * pressed.
     */
    private EditTextItem oldPasswordRow;
    private EditTextItem newPasswordRow;
    private EditTextItem confirmPasswordRow;
    private ButtonItem buttonItem;

    /**
     * These start as empty strings and are overwritten with the field text on every click, so
     * performMemberPswdModifyRequest sends whatever they held at the last click.
     */
    private String oldPassword = "";
    private String newPassword = "";
    private String confirmPassword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews touches bottomBar and formView, so both views must already be bound when
        // super.onCreate returns.
        initViews();
    }

    @Override
    protected int getContentView() {
        // Uses the shared member layout, which contains a bottom bar that this screen hides in
        // initViews.
        return R.layout.activity_member;
    }

    @Override
    protected void onResume() {
        // Reports the screen to the tracker on every resume, not only on first creation, so coming
        // back from another screen counts again.
        super.onResume();
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_member_password_modification));
    }

    protected void initViews() {
        setTitle(R.string.update_password);
        //form
        bottomBar.setVisibility(View.GONE);
        FormView.Adapter adapter = new FormView.Adapter();
        LogoItem logoItem = new LogoItem(this);
        adapter.add(logoItem);
        oldPasswordRow = new EditTextItem(this, R.mipmap.img_info_password_n, R.string.old_password, R.string.password_hint);
        // Masks input in each of the three password rows; the password variation flag must be
        // combined with TYPE_CLASS_TEXT.
        oldPasswordRow.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        adapter.add(oldPasswordRow);
        newPasswordRow = new EditTextItem(this, R.mipmap.img_info_password_n, R.string.new_password, R.string.password_hint);
        newPasswordRow.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        adapter.add(newPasswordRow);
        confirmPasswordRow = new EditTextItem(this, R.mipmap.img_info_password_n, R.string.confirm_password, R.string.again_confirm_new_password);
        confirmPasswordRow.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        adapter.add(confirmPasswordRow);
        buttonItem = new ButtonItem(this, R.string.confirm_update);
        adapter.add(buttonItem);
        // Rows appear in the order they were added: logo, old password, new password,
        // confirmation, button.
        formView.setAdapter(adapter);

        buttonItem.getTopButton().setEnabled(true);
        buttonItem.getTopButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read at click time, so corrections made after a failed validation are
                // picked up on the next press.
                oldPassword = oldPasswordRow.getEditText().getText().toString();
                newPassword = newPasswordRow.getEditText().getText().toString();
                confirmPassword = confirmPasswordRow.getEditText().getText().toString();
                Log.d(TAG, "password modification requested");

                // The checks run left to right and && stops at the first false. For example, an
                // empty old password skips every later check and sends no request. The
                // confirmation value gets no length check of its own; it is only passed, together
                // with the new password, to validateNewPassword.
                if (ValidateHelper.validateEmpty(MemberChangePasswordActivity.this, oldPassword, getString(R.string.g_e_formatform, getString(R.string.old_password)))
                        && ValidateHelper.validatePasswordLength(MemberChangePasswordActivity.this, oldPassword.length(), getString(R.string.old_password))
                        && ValidateHelper.validateEmpty(MemberChangePasswordActivity.this, newPassword, getString(R.string.g_e_formatform, getString(R.string.new_password)))
                        && ValidateHelper.validatePasswordLength(MemberChangePasswordActivity.this, newPassword.length(), getString(R.string.new_password))
                        && ValidateHelper.validateEmpty(MemberChangePasswordActivity.this, confirmPassword, getString(R.string.g_e_formatform, getString(R.string.confirm_password)))
                        && ValidateHelper.validateNewPassword(MemberChangePasswordActivity.this
                        , newPassword, confirmPassword)) {
                    performMemberPswdModifyRequest();
                }
            }
        });
    }

    private void performMemberPswdModifyRequest() {
        showProgressDialog();
        // The request carries the stored member token plus the old and new passwords from the last
        // click; the confirmation value is not sent.
        MemberPswdModify model = new MemberPswdModify(MemberHelper.getToken(mContext), oldPassword, newPassword);
        SoapAPI.getInstance().memberPswdModify(model, new WMAService<>(mContext, memberPswdModifyRequestListener));
    }

    /**
     * Started with startActivity, so the caller gets no result back; the screen only closes itself
     * after a successful change.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MemberChangePasswordActivity.class);
        activity.startActivity(intent);
    }

    private WMARequestListener memberPswdModifyRequestListener = new WMARequestListener<MemberPswdModifyResponse>() {
        @Override
        public void onRequestSuccess(MemberPswdModifyResponse responseModel) {
            // A true result type takes the success path. The dialog cannot be cancelled, so OK,
            // which finishes the activity, is the only way to dismiss it.
            if (responseModel.getResultType()) {
                Utility.getBaseThemeDialogBuilder(mContext)
                        .setTitle(getString(R.string.app_name))
                        .setMessage(getString(R.string.update_success))
                        .setPositiveButton(getString(R.string.g_ok), (dialog, which) -> MemberChangePasswordActivity.this.finish())
                        .setCancelable(false)
                        .show();
            } else {
                // On rejection the activity stays open with the entered text, so the user can
                // correct it and retry.
                MemberHelper.errorDialog(MemberChangePasswordActivity.this, responseModel.getErrorCode(), null, responseModel.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isRetry, String status, String message) {
            // Transport failures are logged, then handed to the shared failure dialog together
            // with isRetry.
            Utility.appDebugLog(TAG, message);
            Mos_API.showFailureDialog(mContext, isRetry, message);
        }

        @Override
        public void onRequestDone(String tag) {
            // Pairs with showProgressDialog in performMemberPswdModifyRequest.
            dismissProgressDialog();
        }
    };
}
