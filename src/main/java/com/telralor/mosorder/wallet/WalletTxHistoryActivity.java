/*
 * Shows the wallet transaction list for one card. launch puts a card token in the Intent, and
 * onCreate reads it into mCardToken, sends an order-list request with it and sets up the
 * RecyclerView adapter. The answer arrives through GetOrderListRequestListener, which appends rows
 * to the adapter and refreshes it, or shows a failure dialog on error. It hides the progress bar
 * when the request is done; that bar is shown just before the request is sent.
 */
package com.telralor.mosorder.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.wallet.GetOrderListRequestParams;
import com.telralor.mosorder.model.wallet.GetOrderListResponse;
import com.telralor.mosorder.model.wallet.WalletBaseRequestBody;
import com.telralor.mosorder.network.wallet.Wallet_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class WalletTxHistoryActivity extends BaseActivity {
    /**
     * Extra key shared by launch and getData; both must use the same string for the token to
     * arrive.
     */
    private static final String INTENT_CARD_TOKEN = "intent_card_token";

    @BindView(R.id.tx_history_list)
    RecyclerView mTxHistoryView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    //Data
    private String mCardToken;
    private WalletTxHistoryListAdapter mTxHistoryListAdapter;

    /**
     * Starts this screen for the given card, putting the token in the Intent as given, null
     * included.
     */
    public static void launch(Context context, String cardToken){
        Intent launchIntent = new Intent(context, WalletTxHistoryActivity.class);
        launchIntent.putExtra(INTENT_CARD_TOKEN, cardToken);

        context.startActivity(launchIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.wallettxhistory_title);

        // getData must run before the request, because the request reads mCardToken.
        getData();
        performTxHistoryRequest();

        mTxHistoryListAdapter = new WalletTxHistoryListAdapter(mContext);
        mTxHistoryView.setAdapter(mTxHistoryListAdapter);
        mTxHistoryView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_wallet_tx_history;
    }

    /**
     * Leaves mCardToken null when the extra is missing or empty, so the request then carries a
     * null card token.
     */
    private void getData() {
        if (getIntent() != null){
            if (!TextUtils.isEmpty(getIntent().getStringExtra(INTENT_CARD_TOKEN)))
                mCardToken = getIntent().getStringExtra(INTENT_CARD_TOKEN);
        }
    }

    private void performTxHistoryRequest() {
        String memberId = MemberHelper.getId(mContext);
        GetOrderListRequestParams requestParams = new GetOrderListRequestParams();
        requestParams.setMemberId("00000000");
        requestParams.setCardToken(mCardToken);

        // The member id from MemberHelper goes into the body wrapper, while the params object
        // carries the fixed member id value set above.
        WalletBaseRequestBody<GetOrderListRequestParams> request = new WalletBaseRequestBody<>(memberId, requestParams);
        mProgressBar.setVisibility(View.VISIBLE);
        Wallet_API.getInstance().getOrderList(request, new WMAService<GetOrderListResponse>(mContext, GetOrderListRequestListener));
    }

    private WMARequestListener<GetOrderListResponse> GetOrderListRequestListener = new WMARequestListener<GetOrderListResponse>() {
        @Override
        public void onRequestSuccess(GetOrderListResponse responseData) {
            // An empty response adds nothing; otherwise rows are appended after any already in the
            // adapter rather than replacing them.
            if (!responseData.isEmpty()){
                mTxHistoryListAdapter.addAll(responseData.getData());
                mTxHistoryListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onRequestFailure(boolean isRetryable, String errorCode, String errorMessage) {
            Utility.showFailureDialog(mContext, isRetryable, errorMessage);
        }

        @Override
        public void onRequestDone(String uniqueId) {
            mProgressBar.setVisibility(View.GONE);
        }
    };
}
