/*
 * Builds a registration form as a FormView with account rows, required personal rows, optional
 * rows and a security question. The launching intent carries security question names and ids as
 * two parallel lists. getData turns them into arrays, and the question picker indexes both arrays
 * by the same position. Picker dialogs set sex, the birthday text and the selected question id.
 * The bottom bar reads every row, runs the validators in a fixed order, saves the cellphone and
 * password locally and sends the SOAP register request. A successful reply with a token stores the
 * token and opens the verification screen, and a RESULT_OK coming back from there closes this
 * screen with RESULT_OK.
 */
package com.telralor.mosorder.member;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ValidateHelper;
import com.telralor.mosorder.form.EditTextItem;
import com.telralor.mosorder.form.LabelItem;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.form.PickerItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.model.soap.RegisterMember;
import com.telralor.mosorder.model.soap.RegisterMemberResponse;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class MemberRegisterActivity extends BaseActivity {
    private static final String TAG = "MemberRegisterActivity";

    /**
     * Intent extra keys, written by launch and read by getData.
     */
    public static final String SECURITY_QUESTIONS_IDS = "security_questions_ids";
    public static final String SECURITY_QUESTIONS = "security_questions";

    @BindView(R.id.formView)
    FormView formView;
    @BindView(R.id.bottom_bar)
    TextView bottomBar;

    /**
     * Parallel arrays: the name at index i is shown in the picker and the id at the same index is
     * what gets sent.
     */
    private String[] securityQuestionChoiceName, securityQuestionChoiceValue;

    /**
     * Most of these are filled from the rows when the bottom bar is pressed. sex and
     * securityQuestionSelected are set only by their picker dialogs and stay "" until a choice is
     * made.
     */
    private String cellphone = "";
    private String confirmCellphone = "";
    private String name = "";
    private String password = "";
    private String confirmPassword = "";
    private String sex = "";
    private String email = "";
    private String birthday = "";
    private String securityQuestionSelected = "";
    private String securityQuestionAns = "";
    private String carrier = "";

    private EditTextItem cellphoneRow;
    private EditTextItem cellphoneConfirmRow;
    private EditTextItem passwordRow;
    private EditTextItem passwordConfirmRow;
    private EditTextItem nameRow;
    private EditTextItem emailAddressRow;
    private EditTextItem securityQuestionAnswerRow;
    private PickerItem securityQuestionRow;
    private PickerItem genderRow;
    private PickerItem birthdayRow;
    private EditTextItem carrierRow;

    @Override
    protected int getContentView() {
        return R.layout.activity_member;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.member_register);
        bottomBar.setText(getString(R.string.register));
        bottomBar.setVisibility(View.VISIBLE);

        // getData must run before initViews, because initViews checks the question arrays to
        // decide how the question picker behaves.
        getData();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_member_register));
    }

    protected void getData() {
        if (getIntent() == null) {
            finish();
        }

        // Both extras are expected to be present and of equal length, since launch always puts
        // both lists into the intent.
        ArrayList<String> questionIdData = getIntent().getStringArrayListExtra(SECURITY_QUESTIONS_IDS);
        ArrayList<String> questionData = getIntent().getStringArrayListExtra(SECURITY_QUESTIONS);

        // The arrays are presized, so toArray fills them in place and returns the same arrays.
        securityQuestionChoiceValue = new String[questionIdData.size()];
        securityQuestionChoiceName = new String[questionData.size()];
        securityQuestionChoiceValue = questionIdData.toArray(securityQuestionChoiceValue);
        securityQuestionChoiceName = questionData.toArray(securityQuestionChoiceName);
    }

    protected void initViews() {
        // Rows appear on screen in the order they are added below.
        FormView.Adapter adapter = new FormView.Adapter();

        adapter.add(new LabelItem(this, R.string.account_password_data));

        cellphoneRow = new EditTextItem(this,
                R.mipmap.img_info_mobile_n,
                R.string.cellphone,
                R.string.cellphone);
        // Shows a phone keypad for number entry.
        cellphoneRow.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        adapter.add(cellphoneRow);

        cellphoneConfirmRow = new EditTextItem(this,
                R.mipmap.img_info_mobile_n,
                R.string.memberregister_mobileconfirm,
                R.string.memberregister_p_mobileconfirm);
        cellphoneConfirmRow.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        // Returning false from onCreateActionMode stops the text-selection action mode from
        // starting, so no copy or paste menu appears in the confirmation field.
        cellphoneConfirmRow.getEditText().setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

        });
        adapter.add(cellphoneConfirmRow);

        passwordRow = new EditTextItem(this,
                R.mipmap.img_info_password_n,
                R.string.password,
                R.string.password_hint);
        // Combines the text class with the password variation so the input is masked.
        passwordRow.getEditText().setInputType(
                InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
        adapter.add(passwordRow);

        passwordConfirmRow = new EditTextItem(this,
                R.mipmap.img_info_password_n,
                R.string.password_confirm,
                R.string.password_confirm_hint);
        passwordConfirmRow.getEditText().setInputType(
                InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
        adapter.add(passwordConfirmRow);

        // Heading that opens the required section. It has a secondary label and a gray main label.
        LabelItem labelItem2 = new LabelItem(this, R.string.memberregister_h_required);
        labelItem2.getLabel().setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
        labelItem2.setSecondLabelText(getString(R.string.memberregister_h_required2));
        adapter.add(labelItem2);

        nameRow = new EditTextItem(this,
                R.mipmap.img_info_name_n,
                R.string.name,
                R.string.name);
        adapter.add(nameRow);

        genderRow = new PickerItem(this,
                R.mipmap.img_info_gender_n,
                R.string.gender,
                R.string.gender_hint);
        adapter.add(genderRow);

        birthdayRow = new PickerItem(this,
                R.mipmap.img_info_birth_n,
                R.string.birthday,
                R.string.birthday_hint);
        adapter.add(birthdayRow);

        emailAddressRow = new EditTextItem(this,
                R.mipmap.img_info_email_n,
                R.string.memberregister_email,
                R.string.memberregister_p_email);
        // The same selection block as on the confirmation field: no copy or paste menu on the
        // email field.
        emailAddressRow.getEditText().setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

        });
        adapter.add(emailAddressRow);

        // Heading for the optional section, which holds the carrier and security question rows.
        LabelItem labelItem3 = new LabelItem(this, R.string.memberregister_h_optional);
        labelItem3.getLabel().setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
        adapter.add(labelItem3);

        carrierRow = new EditTextItem(this,
                R.mipmap.img_info_einvoice_n,
                R.string.memberregister_carrier,
                R.string.memberregister_p_carrier);
        // The selection menu is also suppressed on the carrier field.
        carrierRow.getEditText().setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

        });
        adapter.add(carrierRow);

        securityQuestionRow = new PickerItem(this,
                R.mipmap.img_info_question_n,
                R.string.memberregister_question,
                R.string.memberregister_p_question);
        adapter.add(securityQuestionRow);

        securityQuestionAnswerRow = new EditTextItem(this,
                R.mipmap.img_info_answer_n,
                R.string.memberregister_answer,
                R.string.memberregister_p_answer);
        adapter.add(securityQuestionAnswerRow);

        // The closing line item ends the form after the security answer row.
        adapter.add(new LineItem(this));

        formView.setAdapter(adapter);

        genderRow.setOnPickerClickListener(() -> {
            AlertDialog genderDialog = Utility.getBaseThemeDialogBuilder(mContext)
                    .setTitle(R.string.gender)
                    .setItems(R.array.genders, (dialog, which) -> {
                        // The visible label comes from the genders array, while the stored value
                        // comes from the sex array at the same index. The two arrays must
                        // therefore match in length and order.
                        genderRow.getPicker().setText(getResources().getStringArray(R.array.genders)[which]);
                        sex = getResources().getStringArray(R.array.sex)[which];

                        dialog.dismiss();
                    })
                    .setCancelable(true)
                    .create();

            ListView genderListView = genderDialog.getListView();
            // Uses the form's divider between choices and none after the last item.
            genderListView.setDivider(ResourcesCompat.getDrawable(this.getResources(), R.drawable.divider_formview, null));
            genderListView.setFooterDividersEnabled(false);

            genderDialog.show();
        });

        // One calendar is shared by every opening of the date dialog. It starts at the current
        // date and afterwards reopens at the last date chosen.
        final Calendar calendar = new GregorianCalendar();
        birthdayRow.setOnPickerClickListener(() -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    android.app.AlertDialog.THEME_HOLO_LIGHT,
                    new DatePickerDialog.OnDateSetListener() {

                        public void onDateSet(DatePicker view,
                                              int year,
                                              int month,
                                              int day) {
                            calendar.set(Calendar.YEAR, year);
                            // DatePicker and Calendar both count months from 0, so the month
                            // passes through unchanged.
                            calendar.set(Calendar.MONTH, month);
                            calendar.set(Calendar.DAY_OF_MONTH, day);
                            // A chosen date of 7 May 1990 shows as "1990/05/07". That picker text
                            // is what validateDateFuture checks and what the request sends.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN);
                            birthdayRow.getPicker().setText(simpleDateFormat.format(calendar.getTime()));
                        }
                    },
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            datePickerDialog.show();
        });

        // The real picker is installed only when both arrays are non-empty and equal in length.
        // Otherwise a tap just shows the empty-choice message and securityQuestionSelected stays
        // "".
        if (securityQuestionChoiceName.length != 0 &&
                securityQuestionChoiceValue.length != 0 &&
                securityQuestionChoiceName.length == securityQuestionChoiceValue.length) {

            securityQuestionRow.setOnPickerClickListener(() -> {
                AlertDialog questionDialog = Utility.getBaseThemeDialogBuilder(mContext)
                        .setTitle(R.string.question)
                        .setItems(securityQuestionChoiceName, (dialog, which) -> {
                            securityQuestionRow.getPicker().setText(securityQuestionChoiceName[which]);
                            // Stores the id at the same index as the chosen name, which relies on
                            // the parallel arrays.
                            securityQuestionSelected = securityQuestionChoiceValue[which];

                            dialog.dismiss();
                        })
                        .setCancelable(true)
                        .create();

                ListView questionListView = questionDialog.getListView();
                questionListView.setDivider(ResourcesCompat.getDrawable(this.getResources(), R.drawable.divider_formview, null));
                questionListView.setFooterDividersEnabled(false);

                questionDialog.show();
            });

        } else {
            securityQuestionRow.setOnPickerClickListener(() -> Utility.showCommonDialog(mContext, getString(R.string.g_empty_choice)));
        }
    }

    @OnClick(R.id.bottom_bar)
    void launchMemberVerifyActivity() {
        // Spaces are stripped from the email only. The other fields are taken exactly as typed.
        email = emailAddressRow.getEditText().getText().toString().replace(" ", "");
        confirmCellphone = cellphoneConfirmRow.getEditText().getText().toString();
        password = passwordRow.getEditText().getText().toString();
        confirmPassword = passwordConfirmRow.getEditText().getText().toString();
        name = nameRow.getEditText().getText().toString();
        // Birthday is read back from the picker text, so it is whatever the date dialog last wrote
        // there.
        birthday = birthdayRow.getPicker().getText().toString();
        cellphone = cellphoneRow.getEditText().getText().toString();
        securityQuestionAns = securityQuestionAnswerRow.getEditText().getText().toString();
        carrier = carrierRow.getEditText().getText().toString();

        // The checks are joined with &&, so evaluation stops at the first one that returns false.
        // They run in the order cellphone, its confirmation, password, its confirmation, name,
        // gender, birthday, then email. Carrier, security question and answer are not checked
        // here.
        if (ValidateHelper.validateEmpty(this, cellphone, getString(R.string.g_e_formatform, getString(R.string.cellphone))) &&
                ValidateHelper.validateCellphoneLength(this, cellphone.length()) &&
                ValidateHelper.validateEmpty(this, confirmCellphone, getString(R.string.g_e_formatform, getString(R.string.memberregister_mobileconfirm))) &&
                ValidateHelper.validateCellphone(this, cellphone, confirmCellphone) &&
                ValidateHelper.validateEmpty(this, password, getString(R.string.g_e_formatform, getString(R.string.password))) &&
                ValidateHelper.validatePasswordLength(this, password.length(), getString(R.string.password)) &&
                ValidateHelper.validateEmpty(this, confirmPassword, getString(R.string.g_e_formatform, getString(R.string.confirm_password))) &&
                ValidateHelper.validatePassword(this, password, confirmPassword) &&
                ValidateHelper.validateEmpty(this, name, getString(R.string.g_e_formatform, getString(R.string.name))) &&
                ValidateHelper.validateEmpty(this, sex, getString(R.string.g_e_formatform, getString(R.string.gender))) &&
                ValidateHelper.validateEmpty(this, birthday, getString(R.string.g_e_formatform, getString(R.string.birthday))) &&
                ValidateHelper.validateDateFuture(this, birthday) &&
                ValidateHelper.validateEmpty(this, email, getString(R.string.g_e_formatform, getString(R.string.email_address))) &&
                ValidateHelper.checkEmailAddress(this, email, getString(R.string.g_e_formatform, getString(R.string.email_address)))) {

            // The cellphone and password are saved before the request is sent, whatever the server
            // later answers.
            MemberHelper.saveAccount(this, cellphone);
            MemberHelper.savePassword(this, password);
            performRegisterMemberRequest();
        }
    }

    private void performRegisterMemberRequest() {
        // Dismissed in onRequestDone, which the listener uses to close the dialog.
        showProgressDialog();
        // Field order in the request is cellphone, name, password, sex, email, birthday, question
        // id, answer, carrier.
        RegisterMember registerMember = new RegisterMember(cellphone, name, password, sex, email, birthday, securityQuestionSelected, securityQuestionAns, carrier);
        SoapAPI.getInstance().registerMember(registerMember, new WMAService<>(mContext, registerMemberRequestListener));
    }

    private WMARequestListener<RegisterMemberResponse> registerMemberRequestListener = new WMARequestListener<RegisterMemberResponse>() {
        @Override
        public void onRequestSuccess(RegisterMemberResponse responseData) {
            // Success needs both a true result type and a usable token.
            if (responseData.getResultType()) {
                // A token equal to "" or to the literal "anyType{}" counts as missing, and the
                // generic network error is shown instead of continuing.
                if (responseData.getToken().equals("") || responseData.getToken().equals("anyType{}")) {
                    Log.d(TAG, "Token is empty");
                    Utility.showCommonDialog(mContext, getString(R.string.g_e_network));
                } else {
                    MemberHelper.saveToken(mContext, responseData.getToken());
                    // The verification screen receives the same cellphone that was validated and
                    // sent.
                    RegisterVerifyActivity.launch(mContext, cellphone);
                }
            } else {
                Log.d(TAG, "Token is empty");
                // The server's own error message is shown under the registration-failed title.
                Utility.showCommonDialog(mContext,
                        getString(R.string.register_fail),
                        responseData.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isRetry, String serviceType, String errorMessage) {
            // Failures are logged and shown. The progress dialog is closed in onRequestDone.
            Utility.appDebugLog(TAG, errorMessage);
            // Shows the failure dialog for the given retry flag and error message.
            Mos_API.showFailureDialog(mContext, isRetry, errorMessage);
        }

        @Override
        public void onRequestDone(String serviceType) {
            // Closes the progress dialog opened in performRegisterMemberRequest.
            dismissProgressDialog();
        }
    };

    /**
     * Starts this screen with request code 10, passing the question names and ids as parallel
     * lists.
     */
    public static void launch(Activity activity,
                              List<String> securityQuestion,
                              List<String> securityQuestionValue) {
        Intent intent = new Intent(activity, MemberRegisterActivity.class);

        // The lists are cast to ArrayList, so callers must pass ArrayList instances or the cast
        // throws ClassCastException.
        intent.putStringArrayListExtra(SECURITY_QUESTIONS, (ArrayList<String>) securityQuestion);
        intent.putStringArrayListExtra(SECURITY_QUESTIONS_IDS, (ArrayList<String>) securityQuestionValue);
        activity.startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On RESULT_OK with request code 9, this screen finishes with RESULT_OK as well, passing
        // the success back to its own caller.
        if (resultCode == RESULT_OK && requestCode == 9) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
