/*
 * Shows the member's security question, taken from the launching intent, and asks for the answer.
 * The question is shown in a picker drawn in a disabled colour. A non-empty answer is sent with
 * the member token as a SOAP GetMemberPswdResult request. If the server accepts,
 * MemberResetPasswordActivity is opened with request code 6; otherwise an error dialog is shown.
 * Results then flow back: RESULT_OK for code 6, any RESULT_CANCELED, or the back key close this
 * screen with the matching result.
 */
package com.telralor.mosorder.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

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
import com.telralor.mosorder.model.soap.GetMemberPswdResult;
import com.telralor.mosorder.model.soap.GetMemberPswdResultResponse;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

/**
 * Security Question
 */
public class MemberSecurityQuestionActivity extends BaseActivity {

    private static final String TAG = "SecurityQ.";
    /**
     * Intent extra key written by launch and read by getData.
     */
    public static final String SECURITY_QUESTION = "security_question";
    @BindView(R.id.formView)
    FormView formView;

    private PickerItem questionRow;
    private EditTextItem answerRow;
    private ButtonItem buttonItem;

    /**
     * answer is refreshed on each send click and read by the request; securityQuestion is filled
     * by getData before initViews shows it.
     */
    String answer = "";
    String securityQuestion = "";

    private WMARequestListener getMemberPswdResultRequestListener = new WMARequestListener<GetMemberPswdResultResponse>() {
        @Override
        public void onRequestSuccess(GetMemberPswdResultResponse response) {
            // A true result type means the answer was accepted, so the member moves on to choosing
            // a new password.
            if (response.getResultType()) {
                MemberResetPasswordActivity.launch(mContext);
            } else {
                // A rejected answer shows a fixed error message instead of any text from the
                // server.
                Utility.showCommonDialog(mContext,getString(R.string.g_e_send_message)
                        ,getString(R.string.e_answer_message));
            }
        }

        @Override
        public void onRequestFailure(boolean isStyle, String type, String errorMsg) {
            Utility.appDebugLog(TAG, errorMsg);
            Mos_API.showFailureDialog(mContext, isStyle, errorMsg);
        }

        @Override
        public void onRequestDone(String result) {
            // Closes the progress dialog opened in performGetMemberPswdResultRequest.
            dismissProgressDialog();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.security_question);

        // getData must run first, because initViews passes securityQuestion to the picker.
        getData();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        final MyApplication application = (MyApplication) this.getApplication();
        application.sendTrackerScreen(getString(R.string.ga_screen_member_security_question));
    }

    protected void getData() {
        if(getIntent() == null){
            finish();
        }

        securityQuestion = getIntent().getStringExtra(SECURITY_QUESTION);
    }

    protected void initViews() {
        FormView.Adapter adapter = new FormView.Adapter();

        //question
        adapter.add(new LogoItem(this));
        questionRow = new PickerItem(this, R.mipmap.img_info_question_n, getString(R.string.question), null, securityQuestion);
        // The disable_edit colour shows the question as something the member reads, not something
        // they enter.
        questionRow.getPicker().setTextColor(getResources().getColor(R.color.disable_edit));

        adapter.add(questionRow);

        //answer
        adapter.add(answerRow = new EditTextItem(this, R.mipmap.img_info_answer_n, R.string.answer, R.string.answer));

        // SendBtn
        buttonItem = new ButtonItem(this, R.string.g_send);
        adapter.add(buttonItem);
        formView.setAdapter(adapter);

        buttonItem.getTopButton().setEnabled(true);
        buttonItem.getTopButton().setOnClickListener((view) -> {
            answer = answerRow.getEditText().getText().toString();
            // Logs only that an answer was entered, never its text.
            Log.d(TAG, "answer entered");

            // The only local check is that the answer is non-empty; whether it is correct is
            // decided by the server.
            if (ValidateHelper.validateEmpty(this, answer
                , MemberSecurityQuestionActivity.this.getString(R.string.g_e_formatform, MemberSecurityQuestionActivity.this.getString(R.string.answer)))) {
                performGetMemberPswdResultRequest();
            }
        });
    }

    private void performGetMemberPswdResultRequest() {
        showProgressDialog();
        // The token identifies the member whose stored answer is compared with the one entered.
        GetMemberPswdResult getMemberPswdResult = new GetMemberPswdResult(MemberHelper.getToken(mContext),answer);
        SoapAPI.getInstance().getMemberPswdResult(getMemberPswdResult,
                new WMAService<>(mContext, getMemberPswdResultRequestListener));
    }

    public static void launch(Activity activity, String question) {
        Intent intent = new Intent(activity, MemberSecurityQuestionActivity.class);
        intent.putExtra(SECURITY_QUESTION, question);
        // Request code 5 is what the caller sees in its own onActivityResult for this screen.
        activity.startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success from the reset screen (code 6) is passed up, so the caller learns that the
        // password was changed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }

        } else if (resultCode == RESULT_CANCELED) {
            // A cancel from any child closes this screen too; for example, back on the reset
            // screen returns the member past both screens.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_CANCELED instead of the default, so the caller can tell the flow was
        // abandoned.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected int getContentView() {
        // This layout has no bottom bar, so only formView is bound.
        return R.layout.activity_member_security_question;
    }
}
