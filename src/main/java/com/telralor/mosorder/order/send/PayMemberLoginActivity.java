/*
 * Signs a member in with account and password over a SOAP call, then continues the flow that
 * opened the screen. Three launch overloads start it: the full one carries checkout details as
 * extras, the boolean one marks a start from the gold flow, and the bare one starts it for a
 * result. Each overload sets the static login flag that the success handler reads. The login
 * button validates the input, stores the password and sends MemberLogin.
 * memberLoginRequestListener then stores the login state and either returns a result or opens
 * PayMosCardListActivity; on failure it routes by error code and registers the push token.
 */
package com.telralor.mosorder.order.send;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ValidateHelper;
import com.telralor.mosorder.form.EditTextItem;
import com.telralor.mosorder.form.LogoItem;
import com.telralor.mosorder.form.PayLoginFooterItem;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.member.SecondVerifyOptionActivity;
import com.telralor.mosorder.member.UpdateMobileOptionActivity;
import com.telralor.mosorder.model.mos.AddMemberToken;
import com.telralor.mosorder.model.mos.AddMemberTokenResponse;
import com.telralor.mosorder.model.soap.MemberLogin;
import com.telralor.mosorder.model.soap.MemberLoginResponse;
import com.telralor.mosorder.network.backend.Backend_API;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class PayMemberLoginActivity extends BaseActivity {

    private static final String TAG = "PayLogin";
    @BindView(R.id.formView)
    FormView formView;
    @BindView(R.id.bottom_bar)
    TextView bottomBar;

    /**
     * Checkout details forwarded to PayMosCardListActivity. getData overwrites these defaults with
     * the intent extras, which are null when the screen was started by the other launch overloads.
     */
    String name = "", phone = "", sex = "", gender = "", vat = "", memo = ""
            , payment = "", total = "0", shipping_fee = "", discount = "";

    boolean cup = false;

    String carrier = "", lovecode = "", invoiceType = "";

    private EditTextItem accountRow, passwordRow;

    private String account = "", password = "";

    private PayLoginFooterItem payLoginFooterItem;
    /**
     * Static, so it is shared by every instance: whichever launch overload ran last decides
     * whether a successful login simply returns RESULT_OK (true) or moves on to the card list
     * (false).
     */
    private static boolean login;

    private static final String NAME = "name";
    private static final String PHONE = "phone";
    private static final String SEX = "sex";
    private static final String GENDER = "gender";
    private static final String VAT = "vat";
    private static final String MEMO = "memo";
    private static final String PAYMENT = "payment";
    private static final String TOTAL = "total";
    private static final String SHIPPING_FEE = "shipping_fee";
    private static final String DISCOUNT = "discount";
    private static final String CUP = "cup";
    private static final String CARRIER = "carrier";
    private static final String LOVECODE = "lovecode";
    private static final String INVOICE_TYPE = "invoice_type";

    private static final String IS_FROM_GOLD = "is_form_gold";
    /**
     * Set only through the boolean launch overload; it picks the gold branch after login and the
     * preference update in onBackPressed.
     */
    private boolean isFromGold = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_member;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.member_login);

        bottomBar.setVisibility(View.GONE);

        getData();

        initViews();
    }


    private void getData() {
        if (getIntent() == null) finish();
        name = getIntent().getStringExtra(NAME);
        phone = getIntent().getStringExtra(PHONE);
        sex = getIntent().getStringExtra(SEX);
        gender = getIntent().getStringExtra(GENDER);
        vat = getIntent().getStringExtra(VAT);
        memo = getIntent().getStringExtra(MEMO);
        payment = getIntent().getStringExtra(PAYMENT);
        total = getIntent().getStringExtra(TOTAL);
        shipping_fee = getIntent().getStringExtra(SHIPPING_FEE);
        discount = getIntent().getStringExtra(DISCOUNT);
        isFromGold = getIntent().getBooleanExtra(IS_FROM_GOLD, false);
        cup = getIntent().getBooleanExtra(CUP, false);
        carrier = getIntent().getStringExtra(CARRIER);
        lovecode = getIntent().getStringExtra(LOVECODE);
        invoiceType = getIntent().getStringExtra(INVOICE_TYPE);
        Log.d(TAG, name + ", " + phone + ", " + sex
                + ", " + gender + ", " + vat + ", " + memo + ", " + payment
                + ", " + total + ", " + shipping_fee + ", " + discount + ", " + isFromGold);
    }

    protected void initViews() {
        FormView.Adapter adapter = new FormView.Adapter();
        adapter.add(new LogoItem(this));
        // The account and password rows are kept as fields because the click handler reads their
        // text later.
        accountRow = new EditTextItem(this,
                R.mipmap.img_info_email_n,
                R.string.account,
                R.string.p_account);
        adapter.add(accountRow);

        passwordRow = new EditTextItem(this,
                R.mipmap.img_info_password_n,
                R.string.password,
                R.string.password_hint);
        passwordRow.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        adapter.add(passwordRow);

        payLoginFooterItem = new PayLoginFooterItem(this);
        adapter.add(payLoginFooterItem);

        formView.setAdapter(adapter);

        payLoginFooterItem.getLoginButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spaces are removed from the account before it is validated and sent; the
                // password is used exactly as typed.
                account = accountRow.getEditText().getText().toString().replace(" ", "");
                password = passwordRow.getEditText().getText().toString();
                Log.d(TAG, "account:" + account);

                // The checks run in order (account not empty, password not empty, password
                // length), and the handler returns at the first one that reports false.
                if (!ValidateHelper.validateEmpty(PayMemberLoginActivity.this,
                        account, getString(R.string.g_e_formatform, getString(R.string.account)))) {
                    return;
                }
                if (!ValidateHelper.validateEmpty(PayMemberLoginActivity.this,
                        password, getString(R.string.g_e_formatform, getString(R.string.password)))) {
                    return;
                }
                if (!ValidateHelper.validatePasswordLength(PayMemberLoginActivity.this,
                        password.length(), getString(R.string.password))) {
                    return;
                }

                // The password is stored before the request is sent, so it stays saved even if the
                // login then fails.
                MemberHelper.savePassword(PayMemberLoginActivity.this, password);
                performMemberLoginRequest(account, password);
            }
        });
    }

    private void performMemberLoginRequest(String account, String password) {
        // The dialog is dismissed in memberLoginRequestListener.onRequestDone.
        showProgressDialog();
        MemberLogin body = new MemberLogin(account, password);

        // WMAService wraps the listener, and the server's answer comes back through
        // memberLoginRequestListener.
        SoapAPI.getInstance().memberLogin(body, new WMAService<>(mContext, memberLoginRequestListener));
    }

    private WMARequestListener memberLoginRequestListener = new WMARequestListener<MemberLoginResponse>() {
        @Override
        public void onRequestSuccess(MemberLoginResponse result) {

            if (result.getResultType()) {

                // The login flag and token are stored before any navigation so that the next
                // screen sees a logged-in member.
                MemberHelper.setLogin(mContext, 1);
                MemberHelper.saveToken(mContext, result.getToken());
                MemberHelper.setHasShownConfirmAlertDialog(mContext, true);

                // login is true only after launch(Activity), so the caller that started this
                // screen for a result gets RESULT_OK.
                if (login) {
                    setResult(RESULT_OK);
                    finish();
                } else if (isFromGold) {
                        // The gold flow opens the card list with every order field empty and the
                        // true flag, forwarding only cup.
                        PayMosCardListActivity.launchFromGold(mContext, "", "", "", "", "",
                                "", "", "", "", "",
                                true, cup);
                    finish();
                } else {
                    // Otherwise every checkout detail received at launch is passed on unchanged.
                    PayMosCardListActivity.launch(mContext,
                            name, phone,
                            sex, gender,
                            vat, memo,
                            payment, total,
                            shipping_fee, discount,
                            cup, carrier,
                            lovecode, invoiceType);
                    finish();
                }


            } else {
                MemberHelper.setHasShownConfirmAlertDialog(mContext, false);
                // A non-empty token on a failed login is still saved, and the push token is
                // registered with it, before the error code decides what opens next.
                if (!result.getToken().equals("")) {
                    MemberHelper.saveToken(mContext, result.getToken());
                    addMemberToken();

                    // EM047 opens SecondVerifyOptionActivity with the message and account, EM052
                    // opens UpdateMobileOptionActivity, and any other code shows the login-fail
                    // dialog.
                    switch (result.getErrorCode()) {
                        case "EM047":
                            SecondVerifyOptionActivity.launch(mContext, result.getErrorMsg(), account);
                            break;
                        case "EM052":
                            UpdateMobileOptionActivity.launch(mContext, result.getErrorMsg());
                            break;
                        default:
                            Utility.showCommonDialog(mContext, getString(R.string.login_fail), result.getErrorMsg());
                    }

                } else {
                    // Without a token, only the server's error message is shown.
                    Log.d(TAG, "Token is empty");
                    Utility.showCommonDialog(mContext, getString(R.string.login_fail), result.getErrorMsg());
                }
            }
        }

        @Override
        public void onRequestFailure(boolean hasResponse, String errorCode, String source) {
            Utility.appDebugLog(TAG, source);
            // hasResponse is passed so the dialog can tell a server error apart from a request
            // that got no response.
            Mos_API.showFailureDialog(mContext, hasResponse);
        }

        @Override
        public void onRequestDone(String requestName) {
            // Closes the progress dialog opened in performMemberLoginRequest.
            dismissProgressDialog();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isFromGold) {
            // Runs after leaving a gold-flow login and turns the add-to-cart alert preference on.
            Preferences.setIsShowAddToCartAlert(this, true);
        }
    }

    public static void launch(Activity activity,
                              String name, String phone,
                              String sex, String gender,
                              String vat, String memo,
                              String payment, String total,
                              String shipping_fee, String discount,
                              boolean cup, String carrier, String lovecode, String invoiceType) {
        Intent intent = new Intent(activity, PayMemberLoginActivity.class);
        // Reset before starting so that an earlier launch(Activity) does not make this login
        // return early with RESULT_OK.
        login = false;
        intent.putExtra(NAME, name);
        intent.putExtra(PHONE, phone);
        intent.putExtra(SEX, sex);
        intent.putExtra(GENDER, gender);
        intent.putExtra(VAT, vat);
        intent.putExtra(MEMO, memo);
        intent.putExtra(PAYMENT, payment);
        intent.putExtra(TOTAL, total);
        intent.putExtra(SHIPPING_FEE, shipping_fee);
        intent.putExtra(DISCOUNT, discount);
        intent.putExtra(CUP, cup);
        intent.putExtra(CARRIER, carrier);
        intent.putExtra(LOVECODE, lovecode);
        intent.putExtra(INVOICE_TYPE, invoiceType);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, boolean isFromGold) {
        Intent intent = new Intent(activity, PayMemberLoginActivity.class);
        intent.putExtra(IS_FROM_GOLD, isFromGold);
        // Starts without a result and carries no checkout extras, so the gold branch sends empty
        // order fields.
        login = false;
        activity.startActivity(intent);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PayMemberLoginActivity.class);
        // Started for a result with request code 0; the caller receives RESULT_OK once login
        // succeeds.
        login = true;
        activity.startActivityForResult(intent, 0);
    }


    /**
     * add member token
     */

    private void addMemberToken() {
        // register and save firebase token
        // get push token
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(instanceIdResult -> {

                    // This runs asynchronously once Firebase returns the instance id. The same
                    // body, holding the stored member token, this push token and the platform
                    // name, goes to both the Mos and Backend APIs.
                    String pushToken = instanceIdResult.getToken();
                    // Reads the member token that the failure path saved just before calling
                    // addMemberToken.
                    AddMemberToken body = new AddMemberToken(MemberHelper.getToken(this), pushToken, "Android");
                    // mos
                    Mos_API.getInstance().addMemberToken(body,
                            new WMAService<>(mContext, getAddMemberTokenRequestListener(pushToken)));
                    // backend
                    Backend_API.getInstance().addMemberToken(body,
                            new WMAService<>(mContext, null));
                });
    }

    /**
     * The push token is saved locally only when the Mos call succeeds; the Backend call has no
     * listener, so its outcome is not handled.
     */
    private WMARequestListener getAddMemberTokenRequestListener(String pushToken) {
        return new WMARequestListener<AddMemberTokenResponse>() {

            @Override
            public void onRequestSuccess(AddMemberTokenResponse result) {
                // pushToken is the value captured when this listener was created for that specific
                // token.
                MemberHelper.savePushToken(PayMemberLoginActivity.this, pushToken);
            }

            @Override
            public void onRequestFailure(boolean hasResponse, String errorCode, String source) {
                Mos_API.showFailureDialog(mContext, hasResponse);
            }

            @Override
            public void onRequestDone(String requestName) {
                dismissProgressDialog();
            }
        };

    }
}
