/*
 * Shows the user's cards in a swipeable pager so one can be picked to receive a redeemed award.
 * The launch methods serialize the card list to JSON alongside the activity number, award SN and a
 * post-success destination; initData reads them back and initView wraps each card as a pager page.
 * Picking a card sends a gold-change request with those stored values plus the card number. On
 * success a dialog shows the server's message and, once dismissed, opens either the stamp card or
 * the mission detail screen depending on the stored destination.
 */
package com.telralor.mosorder.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.event.stamp.GoldChangeCardBody;
import com.telralor.mosorder.model.event.stamp.GoldChangeCardResponse;
import com.telralor.mosorder.model.local.StampEventMosCardData;
import com.telralor.mosorder.model.soap.CardData;
import com.telralor.mosorder.model.soap.CardDataList;
import com.telralor.mosorder.network.event.EventAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class DiscountMosCardSelectActivity extends BaseActivity {

    /**
     * Restricts the redeemSuccessTo argument of the launch methods to the two destination
     * constants; SOURCE retention keeps the check at compile time only.
     */
    @IntDef({
            REDEEM_SUCCESS_TO_POINT_CARD,
            REDEEM_SUCCESS_TO_MISSION_DETAIL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RedeemSuccessTo {}

    private static final String CARD_DATA = "card_data";
    private static final String AWARD_SN = "award_sn";
    private static final String ACTIVITY_NO = "activity_no";
    private static final String REDEEM_SUCCESS_TO = "redeem_success_to";

    public static final int REDEEM_SUCCESS_TO_POINT_CARD = 1;
    public static final int REDEEM_SUCCESS_TO_MISSION_DETAIL = 2;

    @BindView(R.id.note)
    TextView mNote;

    @BindView(R.id.mos_card_pager)
    ViewPager mMosCardPager;

    @BindView(R.id.indicator)
    CircleIndicator mIndicator;

    /**
     * Set only when the card extra is non-empty; initView reads its list directly, relying on both
     * launch methods always writing that extra.
     */
    private CardDataList mCardDataList;
    private String mActivityNo;
    private String mAwardSN;
    /**
     * 0 when the extra is missing; 0 matches neither destination, so the success dialog then just
     * closes and the user stays here.
     */
    private int redeemSuccessTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null) {
            String cardDataListJson = getIntent().getStringExtra(CARD_DATA);

            mActivityNo = getIntent().getStringExtra(ACTIVITY_NO);
            mAwardSN = getIntent().getStringExtra(AWARD_SN);

            if (!TextUtils.isEmpty(cardDataListJson)) {
                // Gson rebuilds the list from the JSON written by launch or launchForResult, so
                // CardDataList has to round-trip through Gson.
                mCardDataList = new Gson()
                        .fromJson(cardDataListJson, CardDataList.class);
            }

            redeemSuccessTo = getIntent().getIntExtra(REDEEM_SUCCESS_TO, 0);
        }
    }

    private void initView() {
        setTitle(R.string.discountselectmoscard_title);

        List<StampEventMosCardData> cardDataList = new ArrayList<>();

        // Each card becomes one StampEventMosCardData page; three cards give three pages and three
        // indicator dots.
        for (CardData cardData : mCardDataList.getCardDataList()) {
            cardDataList.add(new StampEventMosCardData(cardData));
        }

        StampEventSelectMosCardPagerAdapter mosCardPagerAdapter = new StampEventSelectMosCardPagerAdapter
                (mContext, cardDataList);

        // A tap on a page passes only that card's number; the activity number and award SN come
        // from the intent fields.
        mosCardPagerAdapter.setSelectMosCardClickListener(stampEventMosCardData
                -> performGoldChangeCardRequest(stampEventMosCardData.getCardNumber()));

        mMosCardPager.setAdapter(mosCardPagerAdapter);
        // Attached after setAdapter so the indicator reads the page count from an adapter that is
        // already in place.
        mIndicator.setViewPager(mMosCardPager);
    }

    /**
     * Single listener reused for every gold-change request; onRequestDone is where the progress
     * dialog opened by performGoldChangeCardRequest is closed.
     */
    private WMARequestListener mGoldChangeCardRequestListener = new WMARequestListener<GoldChangeCardResponse>() {

        @Override
        public void onRequestSuccess(GoldChangeCardResponse goldChangeCardResponse) {
            // The dialog message is the response's data text itself.
            Utility.getBaseThemeDialogBuilder(mContext)
                    .setTitle(R.string.stampeventaward_a_redeemsuccesstitle)
                    .setMessage(goldChangeCardResponse.getData())
                    .setPositiveButton(R.string.g_iknow, ((dialog, which) -> {
                        dialog.dismiss();
                        // Chooses the next screen from the destination passed at launch; any other
                        // value leaves the user on this screen.
                        switch (redeemSuccessTo) {
                            case REDEEM_SUCCESS_TO_POINT_CARD:
                                StampCardActivity.launchSingleTop(mContext);
                                break;
                            case REDEEM_SUCCESS_TO_MISSION_DETAIL:
                                MissionDetailActivity.launchSingleTop(mContext);
                                break;
                        }
                    }))
                    .show();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String message) {
            Utility.showFailureDialog(mContext, isNetworkError, message);
        }

        @Override
        public void onRequestDone(String rawData) {
            dismissProgressDialog();
        }

    };

    /**
     * Combines the stored activity number and award SN with the chosen card number and posts them
     * through EventAPI; the result arrives in mGoldChangeCardRequestListener.
     */
    public void performGoldChangeCardRequest(String cardNumber) {
        GoldChangeCardBody body = new GoldChangeCardBody(mActivityNo
                , mAwardSN, cardNumber);

        showProgressDialog();

        showProgressDialog();
        EventAPI.getInstance()
                .goldChangeCard(body, new WMAService<>(mContext, mGoldChangeCardRequestListener));
    }

    public static void launch(Context context, String activityNo, String awardSN,
                              CardDataList cardDataList, @RedeemSuccessTo int redeemSuccessTo) {
        Intent intent = new Intent(context, DiscountMosCardSelectActivity.class);
        intent.putExtra(ACTIVITY_NO, activityNo);
        intent.putExtra(AWARD_SN, awardSN);
        intent.putExtra(CARD_DATA, new Gson().toJson(cardDataList));
        intent.putExtra(REDEEM_SUCCESS_TO, redeemSuccessTo);
        context.startActivity(intent);
    }

    /**
     * Writes the same extras as launch but starts for a result under requestCode; the context must
     * be an Activity for the cast to succeed.
     */
    public static void launchForResult(Context context, String activityNo, String awardSN,
                                       CardDataList cardDataList, @RedeemSuccessTo int redeemSuccessTo,
                                       int requestCode) {
        Intent intent = new Intent(context, DiscountMosCardSelectActivity.class);
        intent.putExtra(ACTIVITY_NO, activityNo);
        intent.putExtra(AWARD_SN, awardSN);
        intent.putExtra(CARD_DATA, new Gson().toJson(cardDataList));
        intent.putExtra(REDEEM_SUCCESS_TO, redeemSuccessTo);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_discount_mos_card_select;
    }

}
