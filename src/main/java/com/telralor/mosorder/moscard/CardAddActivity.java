/*
 * Form screen where a member registers a card by entering its number, verification code and an
 * optional note. Text watchers on the number and code rows enable the submit button only while
 * both are non-empty. A tap checks the note length, then sends a SOAP register request. On success
 * the card number is saved for next time and the activity finishes with `RESULT_OK`; on failure a
 * dialog shows the server message.
 */
package com.telralor.mosorder.moscard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.ButtonItem;
import com.telralor.mosorder.form.EditTextItem;
import com.telralor.mosorder.form.LogoItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.soap.wsRegister;
import com.telralor.mosorder.model.soap.wsRegisterResponse;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class CardAddActivity extends BaseActivity {

    private static final String TAG = "Add";

    @BindView(R.id.formView)
    FormView formView;
    @BindView(R.id.bottom_bar)
    TextView bottomBar;

    /**
     * Snapshots of the three inputs, taken on each submit tap; the success callback reads
     * `cardNumber` to remember it.
     */
    private String cardNumber = "";
    private String cardVerifyCode = "";
    private String cardNote = "";
    private EditTextItem cardNumberRow;
    private EditTextItem cardVerifyCodeRow;
    private EditTextItem cardNoteRow;
    private LogoItem logoItem;
    private ButtonItem buttonItem;

    private WMARequestListener mWSRegisterRequestListener = new WMARequestListener<wsRegisterResponse>() {

        @Override
        public void onRequestSuccess(wsRegisterResponse response) {
            if (response.getResultType()) {
                // 成功
                // 儲存卡號方便下次填入
                MemberHelper.saveRememberCardNumber(CardAddActivity.this, cardNumber);
                // `RESULT_OK` with request code 13 tells the caller, `CardAddProvisionActivity`,
                // to finish as well.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // 失敗
                Log.d(TAG, "add card failed.");
                // A server-side rejection shows the error message and keeps the form open so the
                // member can correct it.
                Utility.showCommonDialog(CardAddActivity.this,
                        getString(R.string.e_register_card_message), response.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            // Transport or request failures go to the shared failure dialog; `onRequestDone` still
            // dismisses the progress dialog.
            Utility.showFailureDialog(mContext, isNetworkError, errorMessage);
        }

        @Override
        public void onRequestDone(String requestId) {
            dismissProgressDialog();
        }

    };

    @Override
    protected int getContentView() {
        return R.layout.activity_member;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared `activity_member` layout has a bottom bar that this screen does not use.
        bottomBar.setVisibility(View.GONE);
        setTitle(R.string.register_card);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication)getApplication()).sendTrackerScreen(getString(R.string.ga_screen_mos_card_register));
    }

    protected void initViews() {
        FormView.Adapter adapter = new FormView.Adapter();
        logoItem = new LogoItem(this);
        adapter.add(logoItem);

        cardNumberRow = new EditTextItem(this, R.mipmap.img_member_card_n, R.string.card_no, R.string.card_no_hint);
        // Phone input type gives a numeric keypad for the card number.
        cardNumberRow.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        adapter.add(cardNumberRow);

        cardVerifyCodeRow = new EditTextItem(this, R.mipmap.img_info_password_n, R.string.card_verify_code, R.string.card_verify_code_hint);
        // Numeric keypad with masked characters for the verification code.
        cardVerifyCodeRow.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        adapter.add(cardVerifyCodeRow);

        cardNoteRow = new EditTextItem(this, R.mipmap.img_member_info_n, R.string.card_note, R.string.register_card_note_hint);
        adapter.add(cardNoteRow);

        buttonItem = new ButtonItem(this, R.string.register_card_shortcut);
        adapter.add(buttonItem);

        formView.setAdapter(adapter);

        buttonItem.getTopButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cardNumber = cardNumberRow.getEditText().getText().toString();
                cardVerifyCode = cardVerifyCodeRow.getEditText().getText().toString();
                cardNote = cardNoteRow.getEditText().getText().toString();

                // The note limit is 10 characters: a 10-character note passes, 11 shows the error
                // and sends nothing.
                if (cardNote.length() > 10) {
                    Utility.showCommonDialog(CardAddActivity.this, getString(R.string.e_card_note_message));
                    return;
                }

                performRegisterRequest();
            }

        });

        // Both watchers apply the same rule from either field's side, e.g. number "123" with an
        // empty code disables the button, and typing one code digit enables it. The button's state
        // before the first edit depends on `ButtonItem`.
        cardNumberRow.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0 && cardVerifyCodeRow.getEditText().getText().toString().length() > 0) {
                    buttonItem.getTopButton().setEnabled(true);
                } else {
                    buttonItem.getTopButton().setEnabled(false);
                }
            }

        });

        cardVerifyCodeRow.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0 && cardNumberRow.getEditText().getText().toString().length() > 0) {
                    buttonItem.getTopButton().setEnabled(true);
                } else {
                    buttonItem.getTopButton().setEnabled(false);
                }
            }

        });

    }

    private void performRegisterRequest() {
        showProgressDialog();
        // Uses the values captured at tap time, not the live `EditText` contents.
        wsRegister wsData = new wsRegister(MemberHelper.getToken(this), cardNumber, cardVerifyCode, cardNote);
        SoapAPI.getInstance().wsRegister(wsData, new WMAService<>(mContext, mWSRegisterRequestListener));
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CardAddActivity.class);
        // Request code 13 is the value `CardAddProvisionActivity.onActivityResult` checks for.
        activity.startActivityForResult(intent, 13);
    }

}
