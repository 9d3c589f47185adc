/*
 * Lets the user pick one card from a swipeable list of cards and returns that card's number to the
 * calling activity. A caller uses one of the two launchForResult methods. They serialise the
 * CardDataList to JSON with Gson and add optional title, note and confirmation-dialog texts as
 * intent extras. onCreate reads these back in initData and then builds the pager in initView.
 * Tapping a card either returns at once or, when a dialog message was supplied, asks for
 * confirmation first; returnResult then hands the number back under RESULT_CARD_NO with RESULT_OK
 * and closes the screen.
 */
package com.telralor.mosorder.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.local.StampEventMosCardData;
import com.telralor.mosorder.model.soap.CardData;
import com.telralor.mosorder.model.soap.CardDataList;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * 選擇MOS卡
 * support multi-MOS card
 */
public class MosCardSelectForResultActivity extends BaseActivity {

    /**
     * Intent extra keys: the launchers write them and initData reads them, so both sides must use
     * the same constants.
     */
    private static final String TITLE = "title";
    private static final String NOTE = "note";
    private static final String DIALOG_MESSAGE = "dialog_message";
    private static final String DIALOG_POSITIVE = "dialog_positive";
    private static final String CARD_DATA = "card_data";
    /**
     * Public so the caller can read the chosen card number from the result intent in
     * onActivityResult.
     */
    public static final String RESULT_CARD_NO = "result_card_no";

    @BindView(R.id.note)
    TextView mNote;
    @BindView(R.id.mos_card_pager)
    ViewPager mMosCardPager;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;

    private String mTitle;
    private String mNoteMessage;
    private String mDialogMessage;
    private String mDialogPositive;
    /**
     * Set only when the CARD_DATA extra is non-empty; both launchers always put that extra, and
     * initView iterates this list.
     */
    private CardDataList mCardDataList;


    @Override
    protected int getContentView() {
        return R.layout.activity_discount_mos_card_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView reads the fields that initData fills from the intent.
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null) {
            mTitle = getIntent().getStringExtra(TITLE);
            mNoteMessage = getIntent().getStringExtra(NOTE);
            mDialogMessage = getIntent().getStringExtra(DIALOG_MESSAGE);
            mDialogPositive = getIntent().getStringExtra(DIALOG_POSITIVE);
            String cardDataString = getIntent().getStringExtra(CARD_DATA);
            // TextUtils.isEmpty is true for both null and "", so Gson only parses a real string.
            if (!TextUtils.isEmpty(cardDataString))
                mCardDataList = new Gson().fromJson(cardDataString, CardDataList.class);
        }
    }

    private void initView() {
        // Without a title extra the activity keeps whatever title it already has.
        if (!TextUtils.isEmpty(mTitle))
            setTitle(mTitle);
        // The short launcher never sends a note, so in that case the note view is set to GONE and
        // takes no space.
        if (!TextUtils.isEmpty(mNoteMessage))
            mNote.setText(mNoteMessage);
        else
            mNote.setVisibility(View.GONE);

        // Wraps each CardData in a StampEventMosCardData for the pager adapter, keeping the server
        // order.
        List<StampEventMosCardData> cardDataList = new ArrayList<>();
        for (CardData data : mCardDataList.getCardDataList()) {
            StampEventMosCardData cardData = new StampEventMosCardData(data);
            cardDataList.add(cardData);
        }

        StampEventSelectMosCardPagerAdapter pagerAdapter = new StampEventSelectMosCardPagerAdapter(mContext, cardDataList);
        pagerAdapter.setSelectMosCardClickListener(mosCardData -> {
            // Confirmation only appears when a dialog message was passed; with the short launcher
            // the tap returns the card immediately.
            if (!TextUtils.isEmpty(mDialogMessage)) {
                // If no positive label was given, the button falls back to the g_ok string.
                String positive = !TextUtils.isEmpty(mDialogPositive) ? mDialogPositive : getString(R.string.g_ok);
                Utility.getBaseThemeDialogBuilder(mContext)
                        .setTitle(R.string.app_name)
                        .setTitle(R.string.gameselectmoscard_hint)
                        .setMessage(mDialogMessage)
                        .setNegativeButton(R.string.g_cancel, (dialog, which) -> {
                            // Cancel only closes the dialog, so the picker stays open for another
                            // choice.
                            dialog.dismiss();
                        })
                        .setPositiveButton(positive, (dialog, which) -> {
                            // return result
                            returnResult(mosCardData.getCardNumber());
                        }).show();
            } else {
                returnResult(mosCardData.getCardNumber());
            }
        });
        // The adapter is set on the pager before the indicator is attached, so the indicator
        // follows this pager's pages.
        mMosCardPager.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mMosCardPager);
    }

    /**
     * The number travels back in a fresh intent; finish() ends the screen so the caller receives
     * RESULT_OK with the requestCode it launched with.
     */
    private void returnResult(String cardNumber) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_CARD_NO, cardNumber);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Short form that sends only the card list, with no title, note or dialog. The context is cast
     * to Activity, so it must be one.
     */
    public static void launchForResult(Context context, CardDataList cardDataList, int requestCode) {
        Intent intent = new Intent(context, MosCardSelectForResultActivity.class);
        intent.putExtra(CARD_DATA, new Gson().toJson(cardDataList));
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * launch with all data
     */
    public static void launchForResult(Context context,
                                       String title,
                                       String note,
                                       String dialogMsg,
                                       String dialogPositive,
                                       CardDataList cardDataList,
                                       int requestCode) {
        // Any of the text arguments may be null; initView treats null or empty as "not provided".
        Intent intent = new Intent(context, MosCardSelectForResultActivity.class);
        intent.putExtra(CARD_DATA, new Gson().toJson(cardDataList));
        intent.putExtra(TITLE, title);
        intent.putExtra(NOTE, note);
        intent.putExtra(DIALOG_MESSAGE, dialogMsg);
        intent.putExtra(DIALOG_POSITIVE, dialogPositive);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
