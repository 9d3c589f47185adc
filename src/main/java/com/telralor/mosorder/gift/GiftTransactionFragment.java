/*
 * Shows a paged list of gift card transactions, fetching one page at a time from the gift API.
 * onViewCreated sets up the list and requests the first page. Each load-more from scrolling asks
 * for the next page using the shared offset field. The response listener appends the cards and
 * either advances offset or sets it to -1 when the server reports no later page, switching
 * load-more on the adapter and the list together. It then shows or hides the empty view and closes
 * the progress dialog.
 */
package com.telralor.mosorder.gift;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.BaseFragment;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.GiftCardTxDataRequestParams;
import com.telralor.mosorder.model.gift.GiftCardTxDataResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class GiftTransactionFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;

    private GiftRecordTransactionAdapter mAdapter;
    /**
     * Page cursor sent with every request. It starts at 0 and grows by one after each non-empty
     * page; -1 means no pages remain and blocks further requests.
     */
    private int offset = 0;

    /**
     * The list calls this when the user scrolls near the end; once offset is -1 it does nothing,
     * so a finished list stops asking the server.
     */
    private UltimateRecyclerView.OnLoadMoreListener loadMoreListener = (itemsCount, maxLastVisiblePosition) -> {
        if (offset > -1) {
            perforGiftCardTxDataRequest();
        }
    };

    private WMARequestListener getGiftCardTxDataRequestListener = new WMARequestListener<GiftCardTxDataResponse>() {
        @Override
        public void onRequestSuccess(GiftCardTxDataResponse response) {
            // An empty response leaves both offset and the load-more state unchanged.
            if (!response.isEmpty()) {
                mAdapter.addAll(response.getData().getGiftCardList());

                // Example: a first page with nextOffSet 1 moves offset from 0 to 1 and keeps
                // load-more on; a later page with -1 sets offset to -1 and turns load-more off.
                if (response.getData().getNextOffSet() > -1) {
                    offset +=1;
                    enableLoadmore();
                } else {
                    offset = -1;
                    disableLoadmore();
                }
            }
        }

        @Override
        public void onRequestFailure(boolean isShowErrorDialog, String errorCode, String errorMesg) {
            Utility.showFailureDialog(mContext, isShowErrorDialog, errorMesg);
        }

        @Override
        public void onRequestDone(String requestID) {
            // This runs after success or failure alike; the null check covers a bound view field
            // that is no longer set when the request finishes.
            if (recyclerView != null) {
                if (mAdapter.getAdapterItemCount() == 0) {
                    recyclerView.showEmptyView();
                } else {
                    recyclerView.hideEmptyView();
                }
            }
            dismissProgressDialog();
        }
    };


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before the request, because the listener uses mAdapter and
        // recyclerView.
        initView();
        perforGiftCardTxDataRequest();
    }

    private void initView() {
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, manager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));

        mAdapter = new GiftRecordTransactionAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setEmptyView(R.layout.view_empty_giftrecord, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setOnLoadMoreListener(loadMoreListener);
        recyclerView.setAdapter(mAdapter);
    }

    private void perforGiftCardTxDataRequest() {
        GiftCardTxDataRequestParams params = new GiftCardTxDataRequestParams();
        params.setOffSet(offset);

        Gift_API.getInstance().getGiftCardTxData(new GiftBaseBody<>(params),
                new WMAService<>(mContext, getGiftCardTxDataRequestListener));
    }

    /**
     * The adapter flag records the load-more state, so returning early skips re-enabling a list
     * that is already on.
     */
    private void enableLoadmore() {
        if (mAdapter.enableLoadMore())
            return;
        mAdapter.enableLoadMore(true);
        recyclerView.reenableLoadmore();
    }

    /**
     * Mirrors enableLoadmore: it turns off only when the adapter flag is still on.
     */
    private void disableLoadmore() {
        if (!mAdapter.enableLoadMore())
            return;
        mAdapter.enableLoadMore(false);
        recyclerView.disableLoadmore();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_gift_fransaction_list;
    }
}
