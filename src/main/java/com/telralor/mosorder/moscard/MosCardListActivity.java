/*
 * Shows the member's stored-value cards as swipeable pages and handles deposit results passed back
 * in the launch intent. The activity registers itself with MemberProtectHelper in onCreate and
 * onResume and implements MemberProtect. Through those callbacks, refreshData loads two setting
 * URLs and requests the card list, clearData empties it, and password checks run through the
 * helper. A successful card response replaces a set of parallel per-card lists, all indexed by
 * card position, and initViews hands them to a new MosCardListFragmentAdapter. The card on screen
 * is remembered on add, back and pause, and initViews pages back to it or to a card number from
 * the intent.
 */
package com.telralor.mosorder.moscard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.SettingHelper;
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
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class MosCardListActivity extends BaseActivity implements MemberProtect {

    private static final String TAG = "MosCardList";
    /**
     * One of the parallel per-card lists: entry i of every list belongs to the card at pager
     * position i. A successful card-data response replaces each list with the one it carries.
     */
    public List<String> cash = new ArrayList<>();
    private MemberProtectHelper mProtectHelper;
    /**
     * Runs the delayed card request; onDestroy removes its pending callbacks.
     */
    final Handler handler = new Handler();
    /**
     * Read from the launch intent by getData. card_No also picks the starting page in initViews,
     * and with trans_Amount it feeds the deposit retry.
     */
    private String return_Code;
    private String card_No;
    private String trans_Amount;

    @BindView(R.id.cards_layout)
    LinearLayout cardsLayout;
    @BindView(R.id.viewpager)
    ViewPager pager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;


    public List<String> cardNo = new ArrayList<>();
    public List<String> verifyCode = new ArrayList<>();
    public List<String> artWorkURL = new ArrayList<>();
    public List<String> cardTypeName = new ArrayList<>();
    public List<String> ev = new ArrayList<>();
    public List<String> bonus = new ArrayList<>();
    public List<String> points = new ArrayList<>();
    public List<String> status = new ArrayList<>();
    public List<String> statusName = new ArrayList<>();
    public List<String> session = new ArrayList<>();
    public List<String> vCard = new ArrayList<>();
    public List<String> cardReFund = new ArrayList<>();
    public List<String> notes = new ArrayList<>();
    public List<String> eInvoiceID = new ArrayList<>();
    public List<String> eInvDonateID = new ArrayList<>();
    public List<String> eInvPrint = new ArrayList<>();
    public List<String> goldExpire1 = new ArrayList<>();
    public List<String> goldExpire2 = new ArrayList<>();
    public List<String> goldExpire3 = new ArrayList<>();
    public List<String> coAmt = new ArrayList<>();

    /**
     * Passed unchanged to every card page. refreshData sets it before the request so that
     * initViews passes the current value.
     */
    private String receiptSearchPlatformUrl = "";

    private String cardExplanationUrl = "";

    private MosCardListFragmentAdapter adapter;

    private static final String RETURN_CODE = "RETURN_CODE";
    private static final String CARD_NO = "CARD_NO";
    private static final String TRANS_AMOUNT = "TRANS_AMOUNT";

    /**
     * Return codes matched in getData; any other non-empty value shows no dialog.
     */
    private final String CORRECT = "ret_code=1";
    private final String WRONG = "FAIL";

    /****************
     * lifeCycle
     ****************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("MemberProtectHelper", "MosCardListActivity onCreate");
        setTitle(R.string.mod_card);
        getData();
        mProtectHelper = MemberProtectHelper.getInstance();
        mProtectHelper.onCreate(this, this);
    }

    private void getData() {
        // Intent.toString() contains "has extras" only when the intent carries extras, so intents
        // from launch(Activity) and launchClearTop skip all extra handling.
        if (getIntent().toString().contains("has extras")) {
            return_Code = getIntent().getStringExtra(RETURN_CODE);
            card_No = getIntent().getStringExtra(CARD_NO);
            trans_Amount = getIntent().getStringExtra(TRANS_AMOUNT);

            // A switch on a null String throws, so this guard also covers intents that carry only
            // CARD_NO.
            if (!TextUtils.isEmpty(return_Code)) {
                switch (return_Code) {
                    case CORRECT:
                        Utility.showCommonDialog(this,
                                getString(R.string.deposit_success_title),
                                getString(R.string.deposit_success_content));
                        break;
                    case WRONG:
                        // A failed deposit offers a retry that reuses card_No and trans_Amount
                        // from the same intent.
                        showCreditCardAlert(getString(R.string.deposit_fail_title_content));
                        break;
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mos_card_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.add){
            // pager.getCurrentItem() indexes cardNo, so the size check keeps get() off an empty
            // list. The current card is saved so the list can page back to it after the add flow.
            if(cardNo != null && cardNo.size() != 0){
                MemberHelper.saveRememberCardNumber(MosCardListActivity.this,cardNo.get(pager.getCurrentItem()));
            }
            CardAddProvisionActivity.launch(MosCardListActivity.this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("MemberProtectHelper", "MosCardListActivity onResume");
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_mos_card_list));

        mProtectHelper.onResume(this, this);
    }

    /****************
     * UI related
     ****************/
    @Override
    protected int getContentView() {
        return R.layout.activity_mos_card_list;
    }

    protected void initViews() {
        Log.d("MemberProtectHelper", "MosCardListActivity initViews");
        // A new adapter is built on each successful non-empty response. It keeps references to the
        // lists passed here, so clearData clearing those same lists in place also empties the
        // adapter.
        MosCardListFragmentAdapter adapter = new MosCardListFragmentAdapter(getSupportFragmentManager(), cardNo, verifyCode, artWorkURL,
                cardTypeName, ev, points, status, statusName, session, vCard, cardReFund, notes, eInvoiceID,
                eInvDonateID, eInvPrint, receiptSearchPlatformUrl, cardExplanationUrl,
                goldExpire1,
                goldExpire2,
                goldExpire3,
                cash, coAmt, bonus);

        this.adapter = adapter;
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        // Paging to the remembered card runs before paging to card_No, so an intent card wins. For
        // example, a remembered card at index 1 and card_No at index 3 leave the pager on 3. If a
        // number appears twice, the last match wins.
        if(!MemberHelper.getRememberCardNumber(this).equals("")){
            for(int i = 0; i < cardNo.size() ; i++){
                if(cardNo.get(i).equals(MemberHelper.getRememberCardNumber(this))){
                    pager.setCurrentItem(i);
                }
            }
        }


        if (!TextUtils.isEmpty(card_No)) {
            for (int i = 0; i < cardNo.size(); i++) {
                if (TextUtils.equals(card_No, cardNo.get(i))) {
                    pager.setCurrentItem(i);
                }
            }
        }
    }

    /****************
     * Protect Event
     ****************/

    @Override
    public void showConfirmDialog() {
        MemberProtectHelper.showMemberConfirmDialog(mContext, this);
    }

    @Override
    public void clearData() {
        Log.d("MemberProtectHelper", "MosCardListActivity clearData");
        // The lists are cleared in place rather than replaced, so the adapter that holds these
        // same objects reports zero pages after notifyDataSetChanged.
        if (cardNo != null) cardNo.clear();
        if (verifyCode != null) verifyCode.clear();
        if (artWorkURL != null) artWorkURL.clear();
        if (cardTypeName != null) cardTypeName.clear();
        if (bonus != null) bonus.clear();
        if (ev != null) ev.clear();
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
        if (goldExpire1 != null) goldExpire1.clear();
        if (goldExpire2 != null) goldExpire2.clear();
        if (goldExpire3 != null) goldExpire3.clear();
        if (cash != null) cash.clear();
        if (coAmt != null) coAmt.clear();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshData() {
        Log.d("MemberProtectHelper", "MosCardListActivity refreshData");
        // The URLs are read before the request, so initViews, called from the response, passes
        // fresh values to the pages.
        receiptSearchPlatformUrl = SettingHelper.getInvoiceInfoSite(this);
        cardExplanationUrl = (SettingHelper.getCardUsage(this));
        performGetCardListRequest();
    }

    @Override
    public void onProtectCancel() {
        // Cancelling the protect prompt closes the card list.
        finish();
    }

    /****************
     * Request & Response
     ****************/
    private void performGetCardListRequest() {
        // The progress dialog stays up through the optional delay and is closed in onRequestDone.
        showProgressDialog();

        if (Preferences.getMosCardListRefreshDelay(this)) {
            //延遲 5 秒還卡
            handler.postDelayed(() -> {
                performWSCardDataRequest();
                // The flag is cleared only after the delayed request fires, so the delay applies
                // once each time it is set. If onDestroy removes the callback first, the flag
                // stays set for the next load.
                Preferences.setMosCardListRefreshDelay(MosCardListActivity.this, false);
            }, 5000);
        } else {
            //直接呼叫API
            performWSCardDataRequest();
        }
    }

    private void performWSCardDataRequest() {
        // The card list request is made with the stored member token.
        wsCardData wsCardData = new wsCardData(MemberHelper.getToken(this));
        SoapAPI.getInstance().wsCardData(wsCardData, new WMAService<>(mContext, mWSCardDataRequestListener));
    }

    private WMARequestListener mWSCardDataRequestListener = new WMARequestListener<wsCardDataResponse>() {
        @Override
        public void onRequestSuccess(wsCardDataResponse response) {
            // On success every list is swapped for the response's list. The adapter reads the same
            // position from each of them, so they must have matching lengths.
            if (response.getResultType()) {
                cardNo = response.getCardNoList();
                verifyCode = response.getVerifyCodeList();
                artWorkURL = response.getArtWorkURLList();
                cardTypeName = response.getCardTypeNameList();
                bonus = response.getBonusList();
                ev = response.getBalanceList();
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
                goldExpire1 = response.getGoldExpire1List();
                goldExpire2 = response.getGoldExpire2List();
                goldExpire3 = response.getGoldExpire3List();
                cash = response.getCashList();
                coAmt = response.getCoAmtList();

                // A null or empty card list shows the empty view and skips initViews, so no new
                // adapter is built.
                if(cardNo == null || cardNo.size() == 0){
                    //顯示沒有禮物卡畫面。
                    emptyView.setVisibility(View.VISIBLE);
                    cardsLayout.setVisibility(View.GONE);
                } else {
                    //顯示禮物卡畫面
                    emptyView.setVisibility(View.GONE);
                    cardsLayout.setVisibility(View.VISIBLE);
                    initViews();
                }

            } else {
                // A service-level error shows the error dialog and the empty view, and leaves the
                // lists as they were.
                MemberHelper.errorDialog(MosCardListActivity.this, response.getErrorCode(),
                        getString(R.string.login_fail),
                        response.getErrorMsg());
                emptyView.setVisibility(View.VISIBLE);
                cardsLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRequestFailure(boolean cancellable, String errorCode, String errorMessage) {
            // A transport failure shows a dialog whose button also finishes the activity.
            Utility.showFailureDialog(mContext, cancellable, errorMessage, (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
        }

        @Override
        public void onRequestDone(String requestName) {
            // Closes the progress dialog opened in performGetCardListRequest or
            // performCheckMemberPasswordRequest.
            dismissProgressDialog();
        }
    };


    @Override
    public void performCheckMemberPasswordRequest(String password) {
        Log.d("MemberProtectHelper", "MosCardListActivity performCheckMemberPasswordRequest");
        showProgressDialog();
        // The password is checked together with the member token. The helper's listener handles
        // the result and receives this screen's progress dialog.
        ChkMemberPwd chkMemberPwd = new ChkMemberPwd(MemberHelper.getToken(mContext), password);
        SoapAPI.getInstance().checkMemberPassword(chkMemberPwd,
                new WMAService<>(mContext, MemberProtectHelper
                        .CheckMemberPasswordRequestListener(mContext, this, getProgressDialog())));
    }

    private void showCreditCardAlert(String message) {
        Utility.getBaseThemeDialogBuilder(mContext)
                .setTitle(R.string.deposit_fail_title)
                .setMessage(message)
                .setPositiveButton(R.string.deposit_try_again,
                        (dialog, which) -> {
                            // Retry reopens credit-card payment with the same card number and
                            // amount that came with the failure result.
                            CreditCardPayNowActivity.lanuch(MosCardListActivity.this, card_No, trans_Amount, false);
                            dialog.dismiss();
                        })
                .setNegativeButton(R.string.deposit_cancel,
                        (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MosCardListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Only CARD_NO is set, so getData shows no dialog and initViews simply pages to that card.
     */
    public static void launchForGiftTransfer(Activity activity, String cardNo) {
        Intent intent = new Intent(activity, MosCardListActivity.class);
        intent.putExtra(CARD_NO, cardNo);
        activity.startActivity(intent);
    }

    public static void launchClearTop(Activity activity) {
        Intent intent = new Intent(activity, MosCardListActivity.class);
        // With CLEAR_TOP, activities above an existing instance of this screen in the task are
        // removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String resultMessage) {
        Intent intent = new Intent(activity, MosCardListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Carries only the return code, so card_No and trans_Amount read back as null.
        intent.putExtra(RETURN_CODE, resultMessage);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String resultMessage, String cardNo, String transAmount) {
        Intent intent = new Intent(activity, MosCardListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(RETURN_CODE, resultMessage);
        intent.putExtra(CARD_NO, cardNo);
        intent.putExtra(TRANS_AMOUNT, transAmount);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Saves the visible card the same way as the add menu does before closing.
        if(cardNo != null && cardNo.size() != 0){
            MemberHelper.saveRememberCardNumber(MosCardListActivity.this,cardNo.get(pager.getCurrentItem()));
        }
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("MemberProtectHelper", "MosCardListActivity onPause");
        // Saving on every pause lets initViews return to this card when the list is rebuilt.
        if(cardNo != null && cardNo.size() != 0){
            MemberHelper.saveRememberCardNumber(MosCardListActivity.this,cardNo.get(pager.getCurrentItem()));
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed card request so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
