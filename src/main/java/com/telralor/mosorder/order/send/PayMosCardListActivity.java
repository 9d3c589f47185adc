/*
 * Shows the member's MOS cards as swipeable pages so one can be chosen to pay an online order.
 * launch or launchFromGold packs the order details into extras, and onCreate copies them into
 * fields through getData before handing control to MemberProtectHelper. The MemberProtect
 * callbacks below lead to refreshData, which clears the card lists and requests them again. The
 * listener stores the returned lists and builds the pager adapter in initViews. The launch
 * overloads that carry a return code reuse an existing instance, so their result arrives in
 * onNewIntent as a success dialog or a retry dialog.
 */
package com.telralor.mosorder.order.send;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Preferences;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.member.MemberProtect;
import com.telralor.mosorder.member.MemberProtectHelper;
import com.telralor.mosorder.model.soap.ChkMemberPwd;
import com.telralor.mosorder.model.soap.wsCardData;
import com.telralor.mosorder.model.soap.wsCardDataResponse;
import com.telralor.mosorder.moscard.deposit.CreditCardPayNowActivity;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.telralor.mosorder.order.detail.ProductDetailActivity;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class PayMosCardListActivity extends BaseActivity implements MemberProtect{
    private static final String TAG = "PayMosCardList";

    /**
     * Each value is stored under the key that getData reads back. is_form_gold is never set here,
     * so isFromGold reads false.
     */
    public static void launch(Activity activity, String name, String phone,
                              String sex, String gender, String vat,
                              String memo, String payment, String total,
                              String shipping_fee, String discount, boolean isCup, String carrier,
                              String lovecode, String invoice_type) {
        Intent intent = new Intent(activity, PayMosCardListActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("sex", sex);
        intent.putExtra("gender", gender);
        intent.putExtra("vat", vat);
        intent.putExtra("memo", memo);
        intent.putExtra("payment", payment);
        intent.putExtra("total", total);
        intent.putExtra("shipping_fee", shipping_fee);
        intent.putExtra("discount", discount);
        intent.putExtra("cup", isCup);
        intent.putExtra("carrier", carrier);
        intent.putExtra("lovecode", lovecode);
        intent.putExtra("invoice_type", invoice_type);
        activity.startActivity(intent);
    }

    /**
     * Unlike launch, this sets is_form_gold but passes no carrier, lovecode or invoice_type, so
     * getData reads null for those three.
     */
    public static void launchFromGold(Activity activity, String name, String phone,
                                      String sex, String gender, String vat,
                                      String memo, String payment, String total,
                                      String shipping_fee, String discount, boolean isGold, boolean isCup) {
        Intent intent = new Intent(activity, PayMosCardListActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("sex", sex);
        intent.putExtra("gender", gender);
        intent.putExtra("vat", vat);
        intent.putExtra("memo", memo);
        intent.putExtra("payment", payment);
        intent.putExtra("total", total);
        intent.putExtra("shipping_fee", shipping_fee);
        intent.putExtra("discount", discount);
        intent.putExtra("is_form_gold", isGold);
        intent.putExtra("cup", isCup);
        activity.startActivity(intent);
    }

    /**
     * These keys must match the literal strings used in the launch methods above, including the
     * spelling of is_form_gold.
     */
    private static final String   NAME                 =    "name";
    private static final String   PHONE                =    "phone";
    private static final String   SEX                  =    "sex";
    private static final String   GENDER               =    "gender";
    private static final String   VAT                  =    "vat";
    private static final String   MEMO                 =    "memo";
    private static final String   PAYMENT              =    "payment";
    private static final String   TOTAL                =    "total";
    private static final String   SHIPPING_FEE         =    "shipping_fee";
    private static final String   DISCOUNT             =    "discount";
    private static final String   IS_FROM_GOLD         =    "is_form_gold";
    private static final String   CUP                  =    "cup";
    private static final String   CARRIER              =    "carrier";
    private static final String   LOVECODE             =    "lovecode";
    private static final String   INVOICE_TYPE         =    "invoice_type";

    /**
     * These extras are written only by the return-code launch overloads and read only in
     * onNewIntent.
     */
    private static final String   RETURN_CODE   =    "RETURN_CODE";
    private static final String   CARD_NO       =    "CARD_NO";
    private static final String   TRANS_AMOUNT  =    "TRANS_AMOUNT";

    /**
     * onNewIntent compares RETURN_CODE with these two strings exactly; any other non-empty code
     * leads to no dialog.
     */
    private final String CORRECT = "ret_code=1";
    private final String WRONG = "FAIL";

    /**
     * Set in onCreate and used again in onResume, which the activity lifecycle always runs after
     * onCreate.
     */
    private MemberProtectHelper mProtectHelper;

    /**
     * getData overwrites these defaults, and a string extra that is absent becomes null rather
     * than staying "".
     */
    String name = "";
    String phone = "";
    String sex = "";
    String gender = "";
    String vat = "";
    String memo = "";
    String payment = "";
    String total = "0";
    String shipping_fee = "";
    String discount = "";
    boolean isFromGold = false;
    boolean isCup = false;
    String carrier = "";
    String lovecode = "";
    String invoiceType = "";

    /**
     * On a successful response these fields are replaced by the response's lists; clearData
     * empties whichever list objects they currently hold.
     */
    public List<String> cardNo = new ArrayList<>();          //MOS卡號
    public List<String> verifyCode = new ArrayList<>();      //MOS卡驗證碼
    public List<String> artWorkURL = new ArrayList<>();
    public List<String> cardTypeName = new ArrayList<>();    //MOS卡名
    public List<String> cash = new ArrayList<>();            //MOS卡MP
    public List<String> points = new ArrayList<>();          //MOS卡GP
    public List<String> status = new ArrayList<>();          //MOS卡狀態
    public List<String> statusName = new ArrayList<>();      //MOS卡狀態
    public List<String> session = new ArrayList<>();         //session
    public List<String> vCard = new ArrayList<>();
    public List<String> cardReFund = new ArrayList<>();      //刷退
    public List<String> notes = new ArrayList<>();           //公告
    public List<String> eInvoiceID = new ArrayList<>();      //電子發票載具
    public List<String> eInvDonateID = new ArrayList<>();    //電子發票捐贈碼
    public List<String> eInvPrint = new ArrayList<>();       //是否可列印紙本電子發票


    /**
     * PayMosCardListActivity_ViewBinding assigns these four views.
     */
    @BindView(R.id.cards_layout)
    LinearLayout cardsLayout;
    @BindView(R.id.viewpager)
    ViewPager pager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;

    /**
     * Stays null until the first successful load with at least one card; each later load builds a
     * new adapter.
     */
    private PayMosCardListFragmentAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_pay_mos_card_list;
    }

    /**
     * getData runs before the helper starts, so the order fields are filled before any card
     * request. The helper gets this activity both as the context and as the MemberProtect
     * callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setTitle(R.string.onlinepay_title);
        getData();
        mProtectHelper = MemberProtectHelper.getInstance();
        mProtectHelper.onCreate(this, this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_mos_card_online_pay));
        // The member check runs again on every resume, not only on creation.
        mProtectHelper.onResume(this, this);
    }

    /**
     * Reached when a CLEAR_TOP | SINGLE_TOP launch finds this activity already in the task. The
     * incoming intent is not passed to setIntent, so getIntent() still returns the original order
     * extras.
     */
    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        if (intent != null) {
            String ret_code = intent.getStringExtra(RETURN_CODE);
            String cardNo = intent.getStringExtra(CARD_NO);
            String transAmount = intent.getStringExtra(TRANS_AMOUNT);
            // A missing code, as with launchClearTop, shows no dialog.
            if(!TextUtils.isEmpty(ret_code))
                switch (ret_code){
                    case CORRECT:
                        Utility.showCommonDialog(this, getString(R.string.deposit_success_title), getString(R.string.deposit_success_content));
                        break;
                    case WRONG:
                        // The card number and amount come from the four-argument launch; after the
                        // two-argument launch both are null.
                        showCreditCardAlert(cardNo, transAmount, getString(R.string.deposit_fail_title_content));
                        break;
                }
        }
    }

    /**
     * Try again reopens CreditCardPayNowActivity with the same card number and amount; cancel only
     * closes the dialog.
     */
    private void showCreditCardAlert(String cardNo, String transAmount, String message) {
        Utility.getBaseThemeDialogBuilder(mContext)
                .setTitle(R.string.deposit_fail_title)
                .setMessage(message)
                .setPositiveButton(R.string.deposit_try_again, (dialog, id) -> {
                    CreditCardPayNowActivity.lanuch(mContext, cardNo, transAmount, true);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.deposit_cancel, (dialog, id) -> {
                    dialog.dismiss();
                })
                .create().show();
    }

    /**
     * Boolean flags default to false when absent; every string field becomes null when its extra
     * is absent.
     */
    private void getData() {
        if (getIntent() == null)finish();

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
        isCup = getIntent().getBooleanExtra(CUP, false);
        carrier = getIntent().getStringExtra(CARRIER);
        lovecode = getIntent().getStringExtra(LOVECODE);
        invoiceType = getIntent().getStringExtra(INVOICE_TYPE);
    }

    /**
     * The request carries the member token. The progress dialog shown here is closed in the
     * listener's onRequestDone.
     */
    private void performGetCardListRequest() {
        showProgressDialog();
        wsCardData request = new wsCardData(MemberHelper.getToken(mContext));
        SoapAPI.getInstance().wsCardData(request, new WMAService<>(mContext, wsCardDataRequestListener));
    }

    /**
     * Every failure path shows a dialog whose button sets the login state to 0 and closes the
     * screen.
     */
    private WMARequestListener<wsCardDataResponse> wsCardDataRequestListener = new WMARequestListener<wsCardDataResponse>() {
        @Override
        public void onRequestSuccess(wsCardDataResponse response) {
            // 處理服務回傳結果
            if (response.getResultType()) {
                // Each list is taken from the response as a whole; nothing is merged with the
                // previous contents.
                cardNo = response.getCardNoList();
                verifyCode = response.getVerifyCodeList();
                artWorkURL = response.getArtWorkURLList();
                cardTypeName = response.getCardTypeNameList();
                cash = response.getBalanceList();
                points = response.getGoldList();
                status = response.getStatusList();
                statusName = response.getStatusNameList();
                session = response.getSessionList();
                vCard = response.getVcardList();
                cardReFund = response.getCardReFundList();
                notes = response.getNotesList();
                eInvoiceID = response.getEInvoiceIDList();
                eInvDonateID = response.getEInvDonateIDList();
                eInvPrint = response.getEInvPrintList();

                // With no cards (null or empty list), the empty view replaces the card area and
                // initViews is skipped, so the pager keeps any earlier adapter.
                if(cardNo == null || cardNo.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                    cardsLayout.setVisibility(View.GONE);
                }else{
                    emptyView.setVisibility(View.GONE);
                    cardsLayout.setVisibility(View.VISIBLE);
                    initViews();
                }
                return;
            } else if (response.getErrorMsg() != null && !response.getErrorMsg().equals("")) {
                Utility.showFailureDialog(mContext, true, response.getErrorMsg(),
                        (dialog, which) -> {
                            dialog.dismiss();
                            MemberHelper.setLogin(mContext, 0);
                            finish();
                        });
            } else {
                Utility.showFailureDialog(mContext, true, getString(R.string.g_e_network),
                        (dialog, which) -> {
                            dialog.dismiss();
                            MemberHelper.setLogin(mContext, 0);
                            finish();
                        });
            }
        }

        @Override
        public void onRequestFailure(boolean isForcedToNotifyUser, String errorCode, String errorMessage) {
            Utility.showFailureDialog(mContext, isForcedToNotifyUser, errorMessage,
                    (dialog, which) -> {
                        dialog.dismiss();
                        MemberHelper.setLogin(mContext, 0);
                        finish();
                    });
        }

        @Override
        public void onRequestDone(String requestId) {
            dismissProgressDialog();
        }
    };

    @Override
    public void performCheckMemberPasswordRequest(String password){
        showProgressDialog();
        ChkMemberPwd request = new ChkMemberPwd(MemberHelper.getToken(mContext), password);
        SoapAPI.getInstance().checkMemberPassword(request,
                new WMAService<>(mContext,
                        MemberProtectHelper.CheckMemberPasswordRequestListener(mContext, this, getProgressDialog())));
    }

    @Override
    public void showConfirmDialog(){
        MemberProtectHelper.showMemberConfirmDialog(mContext, this);
    }

    @Override
    public void clearData(){
        if (cardNo != null) cardNo.clear();
        if (verifyCode != null) verifyCode.clear();
        if (artWorkURL != null) artWorkURL.clear();
        if (cardTypeName != null) cardTypeName.clear();
        if (cash != null) cash.clear();
        if (points != null) points.clear();
        if (status != null) status.clear();
        if (statusName != null) statusName.clear();
        if (session != null) session.clear();
        if (vCard != null) vCard.clear();
        if (cardReFund != null) cardReFund.clear();
        if (notes != null) notes.clear();
        if (eInvoiceID != null) eInvoiceID.clear();
        if (eInvDonateID != null) eInvDonateID.clear();
        if (eInvPrint != null) eInvPrint.clear();

        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshData() {
        clearData();
        performGetCardListRequest();
    }

    @Override
    public void onProtectCancel() {
        finish();
    }

    /**
     * The adapter receives the current list references together with the order fields from
     * getData. Building it also sets the login state to 1 and the confirm flag to true.
     */
    protected void initViews() {
        adapter = new PayMosCardListFragmentAdapter(getSupportFragmentManager(), cardNo, verifyCode,
                artWorkURL, cardTypeName, cash, points, status, statusName, session, vCard,
                cardReFund, notes, eInvoiceID, eInvDonateID, eInvPrint, name, phone, sex, gender, vat, memo,
                payment, total, shipping_fee, discount, isFromGold, isCup, carrier, lovecode, invoiceType);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        MemberHelper.setLogin(this, 1);
        MemberHelper.setHasShownConfirmAlertDialog(this, true);

        // 跳到上次記住的卡片
        if (!MemberHelper.getRememberCardNumber(this).equals(""))
        for (int i = 0; i < cardNo.size(); i++){
            // The remembered number is read again on every pass, and the loop has no break, so the
            // last match wins. For example, with a remembered number of B and cards [A, B, C], the
            // pager moves to index 1.
            if (cardNo.get(i).equals(MemberHelper.getRememberCardNumber(this))){
                pager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The size check guarantees that cardNo.get(pager.getCurrentItem()) has at least one card
        // to read.
        if (cardNo != null && cardNo.size() != 0)
            MemberHelper.saveRememberCardNumber(this, cardNo.get(pager.getCurrentItem()));

        if(isFromGold) {
            Preferences.setIsShowAddToCartAlert(this, true);
            ProductDetailActivity.isNeedAddToCart = false;
        }
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cardNo != null && cardNo.size() != 0)
        MemberHelper.saveRememberCardNumber(this, cardNo.get(pager.getCurrentItem()));
    }

    /**
     * Unlike the four-argument overload and launchClearTop, this one leaves the confirm flag
     * unchanged.
     */
    public static void launch(Activity activity, String returnCode) {
        final Intent intent = new Intent(activity, PayMosCardListActivity.class);
        // CLEAR_TOP removes the activities above an existing instance, and SINGLE_TOP delivers the
        // intent to that instance's onNewIntent instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(RETURN_CODE, returnCode);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String returnCode, String cardNo, String transAmount) {
        // The confirm flag is reset to false here, while initViews sets it back to true after
        // cards load.
        MemberHelper.setHasShownConfirmAlertDialog(activity, false);
        final Intent intent = new Intent(activity, PayMosCardListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(RETURN_CODE, returnCode);
        intent.putExtra(CARD_NO, cardNo);
        intent.putExtra(TRANS_AMOUNT, transAmount);
        activity.startActivity(intent);
    }

    /**
     * No RETURN_CODE is added, so an existing instance receives it in onNewIntent and shows no
     * dialog.
     */
    public static void launchClearTop(Activity activity) {
        MemberHelper.setHasShownConfirmAlertDialog(activity, false);
        final Intent intent = new Intent(activity, PayMosCardListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
