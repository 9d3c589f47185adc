/*
 * Lists the cards bound to the member's wallet, with an empty-text view when none come back.
 * Loading first needs a stored member id; if there is none, MemberIdHelper fetches one before the
 * card list is requested. Each answer builds a new list-mode adapter, marks the stick card and
 * replaces the old adapter. Adding a card is a chain of two results: terms returning RESULT_OK
 * launch the bind screen, and the bind screen's RESULT_OK reloads the list. Tapping a card opens
 * its transaction history.
 */
package com.telralor.mosorder.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.member.MemberIdHelper;
import com.telralor.mosorder.model.wallet.GetCreditCardListRequestParams;
import com.telralor.mosorder.model.wallet.GetCreditCardListResponse;
import com.telralor.mosorder.model.wallet.WalletBaseRequestBody;
import com.telralor.mosorder.network.wallet.Wallet_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

/**
 * The cards bound to the member's e-wallet. A card opens its transactions; the bottom button binds
 * another card (terms, then the bank's binding page), after which the list is loaded again.
 */
public class WalletCardListActivity extends BaseActivity {

    private RecyclerView mCardListView;
    private TextView mEmptyView;

    /**
     * Shared by every card-list request, both the first load and the reload after binding.
     */
    private WMARequestListener<GetCreditCardListResponse> mCreditCardListRequestListener =
            new WMARequestListener<GetCreditCardListResponse>() {
                @Override
                public void onRequestSuccess(GetCreditCardListResponse response) {
                    // Mode 1 is not the adapter's choose mode, so rows show no choice icons and a
                    // tap only reports the card's token. A new adapter per answer keeps a reload
                    // from appending to the cards already shown.
                    WalletCardListAdapter adapter = new WalletCardListAdapter(mContext, 1);
                    adapter.setClickListener(cardToken -> WalletTxHistoryActivity.launch(mContext, cardToken));
                    // For an empty answer nothing is added, and the empty view below is shown
                    // instead.
                    if (!response.isEmpty()) {
                        adapter.addAll(response.getData());
                    }
                    // The stick card's token is read from member storage and applied only when one
                    // is stored.
                    String stickToken = MemberHelper.getWalletStickCardToken(mContext);
                    if (!TextUtils.isEmpty(stickToken)) {
                        adapter.setCardStick(stickToken);
                    }
                    // addAll does not notify, so the adapter gets its cards before it is attached
                    // and draws them all on attach.
                    mCardListView.setAdapter(adapter);
                    mEmptyView.setVisibility(response.isEmpty() ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {
                    // On failure the list keeps whatever adapter it had before, which is none on
                    // the first load.
                    Utility.showFailureDialog(mContext, isApiError, errorMessage);
                }

                @Override
                public void onRequestDone(String tag) {
                    // Runs after success or failure, closing the progress dialog that
                    // performGetCreditCardListRequest opened.
                    dismissProgressDialog();
                }
            };

    @Override
    protected int getContentView() {
        return R.layout.activity_wallet_card_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.walletcardlist_title);
        mCardListView = findViewById(R.id.card_list);
        mEmptyView = findViewById(R.id.tv_empty);
        mCardListView.setLayoutManager(new LinearLayoutManager(mContext));
        // Binding starts at the terms screen; its result comes back through onActivityResult.
        findViewById(R.id.btn_add_card).setOnClickListener(v -> WalletTermsActivity.launchForResult(mContext));
        refreshCardList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling either step leaves the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == WalletTermsActivity.BIND_CARD_TERMS_REQUEST_CODE) {
            // Accepted terms lead to the bind page, whose result returns here with
            // BIND_CARD_REQUEST_CODE.
            WalletBindActivity.launchForResult(mContext);
        } else if (requestCode == WalletBindActivity.BIND_CARD_REQUEST_CODE) {
            // A newly bound card shows only after this reload.
            refreshCardList();
        }
    }

    /** The card request needs the member id; without a stored one it is fetched first. */
    private void refreshCardList() {
        // With a stored member id, the list is requested at once and no fetch is needed.
        if (!TextUtils.isEmpty(MemberHelper.getId(mContext))) {
            performGetCreditCardListRequest();
            return;
        }
        // Without one, the id is fetched first. Progress shows during the fetch, and the list
        // request then opens its own.
        MemberIdHelper.getInstance().getMemberId(mContext, new MemberIdHelper.MemberIdCallback() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
            }

            @Override
            public void onFinishLoad() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess() {
                performGetCreditCardListRequest();
            }

            @Override
            public void onFailure(boolean isApiError, String errorCode, String errorMessage) {
                // If the fetch fails, the list is never requested and the screen stays empty.
                Utility.showFailureDialog(mContext, isApiError, errorMessage);
            }
        });
    }

    private void performGetCreditCardListRequest() {
        // Closed by the listener's onRequestDone.
        showProgressDialog();
        GetCreditCardListRequestParams params = new GetCreditCardListRequestParams();
        // The member id goes both into the params and into the body wrapper.
        params.setMemberId(MemberHelper.getId(mContext));
        Wallet_API.getInstance().getCreditCardList(new WalletBaseRequestBody<>(MemberHelper.getId(mContext), params),
                new WMAService<>(mContext, mCreditCardListRequestListener));
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, WalletCardListActivity.class));
    }
}
