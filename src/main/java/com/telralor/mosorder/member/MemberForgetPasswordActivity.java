/*
 * Starts password recovery by email and birthday. initViews builds the form, attaches a date
 * picker that writes a formatted date into the birthday row, and wires the next button to read,
 * validate and send both values. On a successful reply the returned token is saved and the
 * security question screen opens with the returned question. When a child screen later returns
 * RESULT_OK with request code 5, this activity passes RESULT_OK back to its own caller and
 * finishes.
 */
package com.telralor.mosorder.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import butterknife.BindView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ValidateHelper;
import com.telralor.mosorder.form.ButtonItem;
import com.telralor.mosorder.form.EditTextItem;
import com.telralor.mosorder.form.LogoItem;
import com.telralor.mosorder.form.PickerItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.model.soap.GetMemberPswd;
import com.telralor.mosorder.model.soap.GetMemberPswdResponse;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MemberForgetPasswordActivity extends BaseActivity {
    private static final String TAG = "ForgetPsw";

    @BindView(R.id.formView)
    FormView formView;

    private EditTextItem accountRow;
    private PickerItem birthdayRow;
    private ButtonItem buttonItem;
    /**
     * Set on each button click and sent unchanged by performGetMemberPswdRequest.
     */
    private String email = "";
    private String birthday = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.forget_password);
        initViews();
    }

    @Override
    protected int getContentView() {
        // Uses its own layout; the matching binding looks up only formView in it.
        return R.layout.activity_member_forget_password;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_membe_forget_password));
    }

    protected void initViews() {
        FormView.Adapter adapter = new FormView.Adapter();
        LogoItem logoItem = new LogoItem(this);
        adapter.add(logoItem);
        accountRow = new EditTextItem(this, R.mipmap.img_info_email_n, R.string.forgetpwd_email, "");
        adapter.add(accountRow);
        birthdayRow = new PickerItem(this, R.mipmap.img_info_birth_n
                , R.string.birthday, R.string.birthday_hint);
        adapter.add(birthdayRow);

        buttonItem = new ButtonItem(this, R.string.g_next);
        adapter.add(buttonItem);

        formView.setAdapter(adapter);

        // Created once in initViews and captured by the picker. It starts at the current date and
        // afterwards keeps the last picked date, so reopening the dialog shows that date.
        final Calendar calendar = new GregorianCalendar();
        birthdayRow.setOnPickerClickListener(() -> new DatePickerDialog(MemberForgetPasswordActivity.this
                , AlertDialog.THEME_HOLO_LIGHT
                , new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // month is zero-based as in Calendar, so it is stored without adjustment; year
                // 1990, month 0, day 5 formats below as 1990/01/05.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Fixed yyyy/MM/dd pattern. The birthday later sent to the server is exactly this
                // text, read back from the picker row.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN);
                birthdayRow.getPicker().setText(dateFormat.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)
        ).show());

        buttonItem.getTopButton().setEnabled(true);
        buttonItem.getTopButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email = accountRow.getEditText().getText().toString().replace(" ", "");
                // Takes whatever text the picker row shows; in this class, only the date dialog
                // writes that text.
                birthday = birthdayRow.getPicker().getText().toString();
                Log.d(TAG, "email:" + email + ", birthday:" + birthday);

                // Short-circuit chain: empty email, email format, empty birthday, then
                // validateDateFuture on the formatted date. The first false stops the rest, and no
                // request is made.
                if (ValidateHelper.validateEmpty(MemberForgetPasswordActivity.this, email, getString(R.string.g_e_formatform, getString(R.string.account)))
                        && ValidateHelper.checkEmailAddress(MemberForgetPasswordActivity.this, email, getString(R.string.g_e_formatform, getString(R.string.account)))
                        && ValidateHelper.validateEmpty(MemberForgetPasswordActivity.this, birthday, getString(R.string.g_e_formatform, getString(R.string.birthday)))
                        && ValidateHelper.validateDateFuture(MemberForgetPasswordActivity.this, birthday)) {
                    performGetMemberPswdRequest();
                }
            }
        });
    }

    private void performGetMemberPswdRequest() {
        showProgressDialog();
        // Sends the cleaned email and the yyyy/MM/dd birthday from the last click.
        GetMemberPswd model = new GetMemberPswd(email, birthday);
        SoapAPI.getInstance().getMemberPswd(model, new WMAService<>(mContext, getMemberPswdRequestListener));
    }

    public static void launch(Activity activity) {
        // Opened for a result with request code 4, so the caller can react when this flow ends
        // with RESULT_OK.
        activity.startActivityForResult(new Intent(activity, MemberForgetPasswordActivity.class), 4);
    }

    private WMARequestListener getMemberPswdRequestListener = new WMARequestListener<GetMemberPswdResponse>() {
        @Override
        public void onRequestSuccess(GetMemberPswdResponse responseModel) {
            if (responseModel.getResultType()) {
                // The token is saved first, so it is already stored by the time
                // MemberSecurityQuestionActivity starts with the returned question.
                MemberHelper.saveToken(mContext, responseModel.getToken());
                MemberSecurityQuestionActivity.launch(mContext, responseModel.getSecurityQuestion());
            } else {
                // A rejection shows only the server message; the form keeps its values for another
                // try.
                Utility.showCommonDialog(mContext, responseModel.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isRetry, String status, String message) {
            Utility.appDebugLog(TAG, message);
            Mos_API.showFailureDialog(mContext, isRetry, message);
        }

        @Override
        public void onRequestDone(String tag) {
            // Pairs with showProgressDialog in performGetMemberPswdRequest.
            dismissProgressDialog();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 5 is handled; any other code or result is ignored and
        // the screen stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    // Forwards success to whoever launched this screen before closing it.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
