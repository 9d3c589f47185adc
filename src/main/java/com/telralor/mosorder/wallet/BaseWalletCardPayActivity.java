/*
 * Abstract screen that lists the member's saved wallet credit cards so one can be chosen for
 * payment, leaving the pay action itself to subclasses through walletPay. The MemberProtectHelper
 * is set up in onCreate and resumed on each onResume while the member is logged in; otherwise
 * onResume opens the login screen. Card loading goes through refreshData: with a stored member id
 * it requests the card list directly, and without one it first fetches and stores member data and
 * then requests the list. The list result fills the adapter, preselects a card token and switches
 * between the list with its pay button and a tappable empty view.
 */
package com.telralor.mosorder.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.home.MainActivity;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.member.MemberLoginActivity;
import com.telralor.mosorder.member.MemberProtect;
import com.telralor.mosorder.member.MemberProtectHelper;
import com.telralor.mosorder.model.soap.ChkMemberPwd;
import com.telralor.mosorder.model.soap.GetMemberData;
import com.telralor.mosorder.model.soap.GetMemberDataResponse;
import com.telralor.mosorder.model.wallet.GetCreditCardListRequestParams;
import com.telralor.mosorder.model.wallet.GetCreditCardListResponse;
import com.telralor.mosorder.model.wallet.WalletBaseRequestBody;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.telralor.mosorder.network.wallet.Wallet_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

/**
 * The MemberProtect overrides below are the hooks this activity hands to MemberProtectHelper as
 * this in onCreate, onResume and the password check listener.
 */
public abstract class BaseWalletCardPayActivity extends BaseActivity implements MemberProtect {
    private static final String TAG = "WalletCardPayActivity";


    private static final String INTENT_ORDERING_SEND_BODY = "intent_ordering_send_body";
    private MemberProtectHelper mProtectHelper;
    /**
     * Stays empty until a non-empty card list arrives, and refreshData only issues requests while
     * it is empty, so once it is filled later refreshData calls do nothing.
     */
    private List<GetCreditCardListResponse.ResultData> mCreditCardDataList = new ArrayList<>();
    /**
     * Null until the list loads, then set to the first card and replaced by whichever card the
     * user taps; protected so subclasses can read it.
     */
    protected String mChooseCardToken;
    private WalletCardListAdapter mCardListAdapter;

    @BindView(R.id.wallet_pay)
    TextView mBtnPay;
    @BindView(R.id.card_list)
    RecyclerView mCardListView;
    @BindView(R.id.emptyLayout)
    LinearLayout mEmptyView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * Subclasses supply the pay action, and the view binding routes clicks on the wallet_pay view
     * to it.
     */
    @OnClick(R.id.wallet_pay)
    public abstract void walletPay();

    @Override
    protected int getContentView() {
        return R.layout.activity_wallet_card_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.walletcheckout_title);
        initView();
        mProtectHelper = MemberProtectHelper.getInstance();
        mProtectHelper.onCreate(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-out member is sent to the login screen instead of the protect helper being
        // resumed.
        if (MemberHelper.isLogin(mContext)) {
            mProtectHelper.onResume(this, this);
        } else {
            MemberLoginActivity.launch(mContext);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 123 is WalletBindActivity.BIND_CARD_REQUEST_CODE, and its RESULT_OK is set by that
            // screen's bottom button, which appears after a page URL containing "success".
            case 123:
                // 錢包綁定卡片成功
                if (resultCode == BaseActivity.RESULT_OK) {
                    MainActivity.launch(mContext);
                }
                break;
            // On RESULT_OK the card-binding page is opened, and its own result comes back under
            // case 123.
            case 456:
                // 錢包條約確認
                if (resultCode == BaseActivity.RESULT_OK) {
                    WalletBindActivity.launchForResult(mContext);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void clearData() {

    }

    @Override
    public void performCheckMemberPasswordRequest(String password) {
        // The password is checked together with the stored member token, and the listener built by
        // the helper receives the result and this screen's progress dialog.
        ChkMemberPwd body = new ChkMemberPwd(MemberHelper.getToken(mContext), password);
        SoapAPI.getInstance().checkMemberPassword(body, new WMAService<>
                (mContext, MemberProtectHelper.CheckMemberPasswordRequestListener(mContext, this, getProgressDialog())));
    }

    @Override
    public void showConfirmDialog() {
        MemberProtectHelper.showMemberConfirmDialog(mContext, this)
                .setMessage(getString(R.string.walletcheckout_a_pwdverifymessage));
    }

    @Override
    public void refreshData() {
        // Example: on a first call with a stored id the card list is requested; with no stored id
        // member data is requested, and its success stores the id and then requests the cards.
        if (mCreditCardDataList.isEmpty()) {
            if (!TextUtils.isEmpty(MemberHelper.getId(mContext))) {
                performGetCreditCardListRequest();
            } else {
                performGetMemberDataRequest();
            }
        }
    }

    private void initView() {
        mCardListAdapter = new WalletCardListAdapter(mContext, 2);
        // A tap on a card only records its token; nothing is sent to the server here.
        mCardListAdapter.setClickListener(new WalletCardListAdapter.OnCardSettingClickListener() {
            @Override
            public void onClick(String cardToken) {
                mChooseCardToken = cardToken;
            }
        });
        mCardListView.setLayoutManager(new LinearLayoutManager(mContext));
        mCardListView.setAdapter(mCardListAdapter);
    }

    /**
     * Only one of the empty view and the pay button is visible at a time, so paying is not offered
     * when there is no card.
     */
    private void setIsCardListEmpty(boolean isEmpty) {
        if (isEmpty) {
            this.mEmptyView.setVisibility(View.VISIBLE);
            this.mBtnPay.setVisibility(View.GONE);
        } else {
            this.mEmptyView.setVisibility(View.GONE);
            this.mBtnPay.setVisibility(View.VISIBLE);
        }
    }

    private WMARequestListener GetCreditCardListRequestListener = new WMARequestListener<GetCreditCardListResponse>() {

        @Override
        public void onRequestSuccess(GetCreditCardListResponse data) {
            // An empty response leaves mCreditCardDataList empty, so the next refreshData call
            // requests the list again.
            if (!data.isEmpty()) {
                // The first card is preselected so a token exists even if the user never taps a
                // card.
                mChooseCardToken = data.getData().get(0).getCardToken();
                mCreditCardDataList = new ArrayList<>();
                mCreditCardDataList.addAll(data.getData());
                mCardListAdapter.addAll(mCreditCardDataList);
                // A stored stick card token, if there is one, is passed to the adapter after the
                // cards are added.
                String walletStickCardToken = MemberHelper.getWalletStickCardToken(mContext);
                if (!TextUtils.isEmpty(walletStickCardToken)) {
                    mCardListAdapter.setCardStick(walletStickCardToken);
                }

            }
            // Runs on both branches so the list and the view visibility always match the latest
            // response.
            mCardListAdapter.notifyDataSetChanged();
            setIsCardListEmpty(data.isEmpty());
        }

        @Override
        public void onRequestFailure(boolean isSystemError, String code, String message) {
            Utility.showFailureDialog(mContext, isSystemError, message);
        }

        @Override
        public void onRequestDone(String tag) {
            // Dismisses the dialog shown by performGetCreditCardListRequest.
            dismissProgressDialog();
        }
    };

    private WMARequestListener getMemberDataRequestListener = new WMARequestListener<GetMemberDataResponse>() {

        @Override
        public void onRequestSuccess(GetMemberDataResponse t) {
            // Member fields are stored before the card request because
            // performGetCreditCardListRequest reads the member id back from MemberHelper.
            if (t.getResultType()) {
                MemberHelper.saveId(mContext, t.getId());
                MemberHelper.saveName(mContext, t.getName());
                MemberHelper.saveSex(mContext, t.getSex());
                MemberHelper.saveMobileNumber(mContext, t.getMobileNumber());
                MemberHelper.saveBirthday(mContext, t.getBirthDay());
                MemberHelper.saveSecurityQuestion(mContext, t.getSecurityQuestion());
                MemberHelper.saveSecurityQuestionAns(mContext, t.getSecurityQuestionAns());
                MemberHelper.saveCarrier(mContext, t.getCarrier());
                performGetCreditCardListRequest();
            } else {
                // A false result type shows the server's error code and message, and no card list
                // is requested.
                MemberHelper.errorDialog(mContext, t.getErrorCode(), null, t.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isSystemError, String code, String message) {
            // Failure is logged and shown in a dialog; the card list is not requested.
            Utility.appDebugLog(TAG, message);
            Utility.showFailureDialog(mContext, isSystemError, message);
        }

        @Override
        public void onRequestDone(String tag) {
            // The card request started on success shows its own progress dialog again.
            dismissProgressDialog();
        }
    };

    private void performGetCreditCardListRequest() {
        showProgressDialog();
        GetCreditCardListRequestParams params = new GetCreditCardListRequestParams();
        // The same member id goes into the params and into the wallet request body.
        params.setMemberId(MemberHelper.getId(mContext));
        WalletBaseRequestBody<GetCreditCardListRequestParams> body
                = new WalletBaseRequestBody<>(MemberHelper.getId(mContext), params);
        Wallet_API.getInstance().getCreditCardList(body,
                new WMAService<>(mContext, GetCreditCardListRequestListener));
    }

    private void performGetMemberDataRequest() {
        showProgressDialog();
        // Member data is looked up by the login token, since no member id is stored yet.
        GetMemberData body = new GetMemberData(MemberHelper.getToken(mContext));
        SoapAPI.getInstance().getMemberData(body, new WMAService<>(mContext, getMemberDataRequestListener));
    }

    @Override
    public void onProtectCancel() {
        // Cancelling the protect prompt closes this screen.
        finish();
    }

    public void setBtnPayEnabled(boolean enabled) {
        // Returns quietly when the view is not bound, as before binding or after unbind has nulled
        // mBtnPay.
        if (mBtnPay == null) {
            return;
        }
        mBtnPay.setEnabled(enabled);
    }

    @OnClick(R.id.emptyLayout)
    void emptyViewClick() {
        // Tapping the empty view opens the wallet terms screen for a result.
        WalletTermsActivity.launchForResult(mContext);
    }

    protected void setEmptyText(String text) {
        mTvEmpty.setText(text);
    }
}
