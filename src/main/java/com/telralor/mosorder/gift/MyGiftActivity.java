/*
 * Shows the gift-card hub: four menu rows, then a header and the member's cards. onCreate builds
 * the form once with the empty card list, so the menu appears before any fetch. Each onResume
 * requests the cards again, and the listener rebuilds the whole form from them. A failure leaves
 * the previous list on screen and shows the server message, and the progress dialog closes when
 * the request is done. launchClearTop returns to a hub already in the task.
 */
package com.telralor.mosorder.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.formnew.GiftCardItem;
import com.telralor.mosorder.formnew.HeaderItem;
import com.telralor.mosorder.formnew.TextItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.GiftCardMaster;
import com.telralor.mosorder.model.gift.GiftCardMasterRequestParams;
import com.telralor.mosorder.model.gift.GiftCardMasterResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift-card hub: buy cards, receive a card by its code, the records and the terms, then the
 * member's cards, each opening its detail. The cards are fetched again on every resume.
 */
public class MyGiftActivity extends BaseActivity {

    private FormView formView;
    /**
     * Starts empty and is replaced, not edited, on each successful fetch.
     */
    private List<GiftCardMaster> cards = new ArrayList<>();

    private WMARequestListener<GiftCardMasterResponse> giftCardMasterRequestListener = new WMARequestListener<GiftCardMasterResponse>() {
        @Override
        public void onRequestSuccess(GiftCardMasterResponse response) {
            // An empty response becomes a new empty list instead of response.getData().
            cards = response.isEmpty() ? new ArrayList<>() : response.getData();
            // Rebuilds the whole adapter, menu included, around the new cards.
            initView();
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {
            Utility.showFailureDialog(mContext, isApiError, errorMessage);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_my_gift;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mygift_title);
        formView = findViewById(R.id.form_view);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, so cards changed on screens opened from here show on return.
        showProgressDialog();
        Gift_API.getInstance().getGiftCardMaster(new GiftBaseBody<>(new GiftCardMasterRequestParams()),
                new WMAService<>(mContext, giftCardMasterRequestListener));
    }

    private void initView() {
        FormView.Adapter adapter = new FormView.Adapter();
        adapter.add(menuItem(R.string.buygift_title, () -> BuyGiftActivity.launch(mContext)));
        adapter.add(menuItem(R.string.gifthand_title, () -> GiftHandActivity.launch(mContext)));
        adapter.add(menuItem(R.string.giftrecord_title, () -> GiftRecordActivity.launch(mContext)));
        // false is passed to GiftTermsActivity.launch as is.
        adapter.add(menuItem(R.string.giftterms_title, () -> GiftTermsActivity.launch(mContext, false)));
        adapter.add(new LineItem(this, Utility.convertDpToPixel(this), R.color.background));
        adapter.add(new HeaderItem(mContext, R.string.mygift_h_cards));
        // With no cards, one row with the empty text stands in for the list.
        if (cards.isEmpty()) {
            adapter.add(new TextItem(mContext, R.string.mygift_empty).setNoNext());
        }
        for (GiftCardMaster card : cards) {
            GiftCardItem item = new GiftCardItem(mContext, card);
            // Each card opens its own detail screen; the lambda captures this iteration's card.
            item.getView().setOnClickListener(v -> GiftDetailActivity.launch(mContext, card));
            adapter.add(item);
            // A separator line follows every card, the last one included.
            adapter.add(new LineItem(mContext));
        }
        formView.setAdapter(adapter);
    }

    /**
     * A menu row whose tap runs listener.
     */
    private TextItem menuItem(int titleId, TextItem.OnPickerClickListener listener) {
        TextItem item = new TextItem(mContext, titleId);
        item.setOnPickClickListener(listener);
        return item;
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyGiftActivity.class);
        activity.startActivity(intent);
    }

    /** Back to the hub below, closing the gift screens opened over it. */
    public static void launchClearTop(Activity activity) {
        Intent intent = new Intent(activity, MyGiftActivity.class);
        // If a hub is already in the task, CLEAR_TOP closes the activities above it and SINGLE_TOP
        // reuses it instead of creating a new one; its onResume then fetches the cards again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
