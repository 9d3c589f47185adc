/*
 * Lets the member pick the destination card for a gift card transfer. The source card arrives as
 * JSON in the intent and is parsed in onCreate. A tapped row sends it, with the chosen card, to
 * the confirm screen. The card list is fetched through the SOAP card-data call on every resume
 * using the member token, with a progress dialog open while the request runs.
 */
package com.telralor.mosorder.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.gift.GiftCardMaster;
import com.telralor.mosorder.model.soap.wsCardData;
import com.telralor.mosorder.model.soap.wsCardDataResponse;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.telralor.mosorder.widget.SimpleDividerItemDecoration;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class GiftTransferActivity extends BaseActivity {

    /**
     * Intent extra key for the source card as JSON; launch writes it and initData reads it.
     */
    private static final String FROM_DATA = "FROM_DATA";
    @BindView(R.id.view_list)
    RecyclerView mRecyclerView;

    /**
     * Source card being transferred; it stays null when the extra is missing or empty.
     */
    private GiftCardMaster fromData;
    private GiftSendAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_gift_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.gifttransfer_title);
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null) {
            String data = getIntent().getStringExtra(FROM_DATA);
            if (!TextUtils.isEmpty(data)) {
                fromData = new Gson().fromJson(data, GiftCardMaster.class);
            }
        }
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        SimpleDividerItemDecoration decoration = new SimpleDividerItemDecoration(GiftTransferActivity.this);
        mRecyclerView.addItemDecoration(decoration);

        mAdapter = new GiftSendAdapter(mContext);
        // Each tap opens the confirm screen with the source card and the tapped destination card.
        mAdapter.setItemClickListener((data) -> {
            GiftTransferConfirmActivity.launch(mContext, fromData, data);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from the confirm screen refreshes the
        // list.
        performWSCardDataRequest();
    }

    private void performWSCardDataRequest() {
        wsCardData request = new wsCardData(MemberHelper.getToken(mContext));
        mContext.showProgressDialog();
        SoapAPI.getInstance().wsCardData(request, new WMAService<>(mContext, mWSCardDataRequestListener));
    }

    private WMARequestListener mWSCardDataRequestListener = new WMARequestListener<wsCardDataResponse>() {

        @Override
        public void onRequestSuccess(wsCardDataResponse response) {
            // Rows are replaced only when the result flag is true and the card number list is
            // non-empty; otherwise the rows already shown stay.
            if (response.getResultType()) {
                if (!response.getCardNoList().isEmpty()) {
                    mAdapter.clear();
                    mAdapter.addAll(response.getCardData().getCardDataList());
                    return;
                }
            }
        }

        @Override
        public void onRequestFailure(boolean isShowErrorDialog, String errorCode, String errorMesg) {
            Utility.showFailureDialog(mContext, isShowErrorDialog, errorMesg);
        }

        @Override
        public void onRequestDone(String requestID) {
            // Runs after either outcome and closes the dialog opened in performWSCardDataRequest.
            mContext.dismissProgressDialog();
        }
    };

    /**
     * The source card is serialized with Gson so it can travel in the Intent as a string.
     */
    public static void launch(Activity activity, GiftCardMaster fromData) {
        Intent intent = new Intent(activity, GiftTransferActivity.class);
        intent.putExtra(FROM_DATA, new Gson().toJson(fromData));
        activity.startActivity(intent);
    }
}
