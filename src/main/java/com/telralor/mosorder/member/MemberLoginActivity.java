/*
 * Runs the member sign-in screen: a form of logo, account, password and a footer with
 * remember-account, login, forgot-password and register links. A login tap validates the input,
 * stores the credentials and the remember flag through MemberHelper, then sends a SOAP login. Its
 * listener saves the token, registers the Firebase push token with two services, and then either
 * opens the card list (when launched from gold) or fetches and saves the member profile before
 * finishing with RESULT_OK. Screens started for a result can report back through onActivityResult,
 * which retries the login or closes this screen.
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

import com.google.firebase.iid.FirebaseInstanceId;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ValidateHelper;
import com.telralor.mosorder.form.EditTextItem;
import com.telralor.mosorder.form.LoginFooterItem;
import com.telralor.mosorder.form.LogoItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.mos.AddMemberToken;
import com.telralor.mosorder.model.mos.AddMemberTokenResponse;
import com.telralor.mosorder.model.soap.GetMemberData;
import com.telralor.mosorder.model.soap.GetMemberDataResponse;
import com.telralor.mosorder.model.soap.MemberLogin;
import com.telralor.mosorder.model.soap.MemberLoginResponse;
import com.telralor.mosorder.network.backend.Backend_API;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.telralor.mosorder.order.send.PayMosCardListActivity;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class MemberLoginActivity extends BaseActivity {
    private static final String TAG = "Login";
    /**
     * Extra key read by getData and written by launchFromGold; both sides must use this same
     * constant or the flag is silently lost and defaults to false.
     */
    private static final String IS_FROM_GOLD = "is_form_gold";

    @BindView(R.id.bottom_bar)
    TextView bottomBar;
    @BindView(R.id.formView)
    FormView formView;

    private EditTextItem accountRow;
    private EditTextItem passwordRow;
    private LoginFooterItem loginFooterItem;

    /**
     * Set by the login click handler and read again by the login listener when routing to second
     * verification, so it holds the account exactly as submitted, with its spaces already removed.
     */
    private String account = "";
    private String password = "";

    /**
     * Set only through launchFromGold; when true, a successful login opens the card list instead
     * of loading the member profile.
     */
    private boolean isFromGold = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.member_login);
        bottomBar.setVisibility(View.GONE);
        getData();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_member_login));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_member;
    }

    private void getData() {
        if (getIntent() != null) {
            isFromGold = getIntent().getBooleanExtra(IS_FROM_GOLD, false);
        }
    }

    protected void initViews() {
        FormView.Adapter adapter = new FormView.Adapter();
        adapter.add(new LogoItem(this));
        // Adapter order is the on-screen order: logo, account, password, footer.
        adapter.add(accountRow = new EditTextItem(this, R.mipmap.img_info_email_n, R.string.memberlogin_account, R.string.memberlogin_p_account));
        passwordRow = new EditTextItem(this, R.mipmap.img_info_password_n, R.string.password, R.string.password_hint);
        passwordRow.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        adapter.add(passwordRow);
        adapter.add(loginFooterItem = new LoginFooterItem(this));
        formView.setAdapter(adapter);

        // Restores the last saved account only when remember was on; the checkbox mirrors the
        // stored flag either way.
        if (MemberHelper.getRememberAccount(this)) {
            accountRow.getEditText().setText(MemberHelper.getAccount(this));
            loginFooterItem.getCheckBox().setChecked(true);
        } else {
            loginFooterItem.getCheckBox().setChecked(false);
        }
        // Tapping the remember label just flips the checkbox; the flag itself is persisted only
        // when login is tapped.
        loginFooterItem.getRememberAccount().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginFooterItem.getCheckBox().isChecked()) {
                    loginFooterItem.getCheckBox().setChecked(false);
                } else {
                    loginFooterItem.getCheckBox().setChecked(true);
                }
            }
        });
        loginFooterItem.getLoginButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = accountRow.getEditText().getText().toString().replace(" ", "");
                password = passwordRow.getEditText().getText().toString();
                Log.d(TAG, "account:" + account);

                // The checks run in order (empty account, empty password, password length), and
                // each runs only if the earlier one passed, so nothing is saved or sent once one
                // fails.
                if (ValidateHelper.validateEmpty(MemberLoginActivity.this, account, getString(R.string.g_e_account_emtpy))) {
                    if (ValidateHelper.validateEmpty(MemberLoginActivity.this, password, getString(R.string.g_e_pwd_emtpy))) {
                        if (ValidateHelper.validatePasswordLength(MemberLoginActivity.this, password.length(), getString(R.string.password))) {
                            // The credentials are stored before the request so that
                            // onActivityResult can resend the login from storage under request
                            // code 15.
                            MemberHelper.saveAccount(MemberLoginActivity.this, account);
                            MemberHelper.savePassword(MemberLoginActivity.this, password);
                            if (loginFooterItem.getCheckBox().isChecked())
                                MemberHelper.saveRememberAccount(MemberLoginActivity.this, true);
                            else
                                MemberHelper.saveRememberAccount(MemberLoginActivity.this, false);
                            performMemberLoginRequest(account, password);
                        }
                    }
                }
            }
        });
        loginFooterItem.getLeftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberForgetPasswordByMobileActivity.launch(MemberLoginActivity.this);
            }
        });
        loginFooterItem.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberRegisterProvisionActivity.launch(MemberLoginActivity.this);

            }
        });
    }

    private void performMemberLoginRequest(String account, String password) {
        // The progress dialog shown here is dismissed by the login listener's onRequestDone.
        showProgressDialog();
        MemberLogin memberLogin = new MemberLogin(account, password);
        SoapAPI.getInstance().memberLogin(memberLogin, new WMAService(mContext, memberLoginRequestListener));
    }

    private WMARequestListener memberLoginRequestListener = new WMARequestListener<MemberLoginResponse>() {
        @Override
        public void onRequestSuccess(MemberLoginResponse memberLoginResponse) {
            // On success, the login state and token are stored before addMemberToken, whose
            // asynchronous callback reads the token back from MemberHelper. Marking the confirm
            // dialog as shown keeps MemberProtectHelper.onCreate from asking for the password
            // right after login.
            if (memberLoginResponse.getResultType()) {
                MemberHelper.setLogin(mContext, 1);
                MemberHelper.saveToken(mContext, memberLoginResponse.getToken());
                MemberHelper.setHasShownConfirmAlertDialog(mContext, true);
                addMemberToken();
                if (isFromGold) {
                    // The gold path skips the profile fetch and closes this screen after opening
                    // the card list with blank arguments.
                    PayMosCardListActivity.launchFromGold(mContext, "", "", "", "", "", "", "", "", "", "", true, false);
                    finish();
                } else
                    performGetMemberData();
            } else {
                // Clearing the flag makes the next MemberProtectHelper.onCreate prompt for the
                // password.
                MemberHelper.setHasShownConfirmAlertDialog(mContext, false);
                // A failed result may still carry a token; when it is non-empty, it is stored and
                // registered, and the error code picks a follow-up. EM047 opens second
                // verification with the submitted account, EM052 opens mobile update, and any
                // other code shows the error text.
                if (!memberLoginResponse.getToken().equals("")) {
                    MemberHelper.saveToken(mContext, memberLoginResponse.getToken());
                    addMemberToken();
                    switch (memberLoginResponse.getErrorCode()) {
                        case "EM047":
                            SecondVerifyOptionActivity.launch(mContext, memberLoginResponse.getErrorMsg(), account);
                            break;
                        case "EM052":
                            UpdateMobileOptionActivity.launch(mContext, memberLoginResponse.getErrorMsg());
                            break;
                        default:
                            Utility.showCommonDialog(mContext, getString(R.string.login_fail), memberLoginResponse.getErrorMsg());
                            break;
                    }
                } else {
                    Log.d(TAG, "Token is empty");
                    Utility.showCommonDialog(mContext, getString(R.string.login_fail), memberLoginResponse.getErrorMsg());
                }
            }
        }

        @Override
        public void onRequestDone(String requestId) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String requestId, String message) {
            Utility.appDebugLog(TAG, message);
            Mos_API.showFailureDialog(mContext, isNetworkError);
        }
    };

    /**
     * Reads the token saved by the login listener, so it must run after that save.
     */
    private void performGetMemberData() {
        showProgressDialog();
        GetMemberData getMemberData = new GetMemberData(MemberHelper.getToken(this));
        SoapAPI.getInstance().getMemberData(getMemberData, new WMAService(mContext, getMemberDataRequestListener));
    }

    private WMARequestListener getMemberDataRequestListener = new WMARequestListener<GetMemberDataResponse>() {
        @Override
        public void onRequestSuccess(GetMemberDataResponse memberDataResponse) {
            // Profile fields are stored only when the result is true; otherwise nothing is saved,
            // but the screen still closes in onRequestDone.
            if (memberDataResponse.getResultType()) {
                MemberHelper.saveId(mContext, memberDataResponse.getId());
                MemberHelper.saveName(mContext, memberDataResponse.getName());
                MemberHelper.saveSex(mContext, memberDataResponse.getSex());
                MemberHelper.saveMobileNumber(mContext, memberDataResponse.getMobileNumber());
                MemberHelper.saveBirthday(mContext, memberDataResponse.getBirthDay());
                MemberHelper.saveSecurityQuestion(mContext, memberDataResponse.getSecurityQuestion());
                MemberHelper.saveSecurityQuestionAns(mContext, memberDataResponse.getSecurityQuestionAns());
                MemberHelper.saveCarrier(mContext, memberDataResponse.getCarrier());
            }
        }

        @Override
        public void onRequestDone(String requestId) {
            // RESULT_OK tells the screen that started this one that login has finished.
            setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String requestId, String message) {
        }
    };

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MemberLoginActivity.class);
        activity.startActivity(intent);
    }

    public static void launchFromGold(Activity activity, boolean isFromGold) {
        Intent intent = new Intent(activity, MemberLoginActivity.class);
        intent.putExtra(IS_FROM_GOLD, isFromGold);
        activity.startActivity(intent);
    }

    public static void launchClearTop(Activity activity) {
        Intent intent = new Intent(activity, MemberLoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of this screen to the top and
        // drops the activities above it instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act. Request code 15 resends the login with the stored account
        // and password, codes 4, 9 and 11 pass RESULT_OK back and close, and any other code is
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 15:
                    performMemberLoginRequest(MemberHelper.getAccount(this), MemberHelper.getPassword(this));
                    break;
                case 4:
                case 9:
                case 11:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Asks Firebase for the instance token asynchronously, then sends the same member-token pair
     * to both services. Only the Mos_API reply has a listener, and that listener saves the push
     * token locally.
     */
    private void addMemberToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
            String newToken = instanceIdResult.getToken();
            AddMemberToken addMemberToken = new AddMemberToken(MemberHelper.getToken(this),
                    newToken, "Android");
            Mos_API.getInstance().addMemberToken(addMemberToken, new WMAService(mContext, getAddMemberTokenRequestListener(newToken)));
            Backend_API.getInstance().addMemberToken(addMemberToken, new WMAService(mContext, null));
        });
    }


    /**
     * pushToken is captured so the local copy is saved only after the server has accepted it.
     */
    private WMARequestListener getAddMemberTokenRequestListener(final String pushToken) {
        return new WMARequestListener<AddMemberTokenResponse>() {
            @Override
            public void onRequestSuccess(AddMemberTokenResponse addMemberTokenResponse) {
                MemberHelper.savePushToken(MemberLoginActivity.this, pushToken);

            }

            @Override
            public void onRequestDone(String requestId) {
                // Dismisses the progress dialog, which may still be showing from the login or
                // profile request.
                dismissProgressDialog();
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String requestId, String message) {
                Mos_API.showFailureDialog(mContext, isNetworkError);
            }
        };
    }

}
