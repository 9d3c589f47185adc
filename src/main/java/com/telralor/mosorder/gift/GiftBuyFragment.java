/*
 * Shows a paged list of gift cards fetched from Gift_API, dropping any card whose TxStatusID is
 * "R". onViewCreated sets up the recycler view and sends the first request, and the recycler's
 * load-more listener sends later ones while offset is not negative. The success callback appends
 * the filtered cards, then either moves offset on and keeps load-more on, or sets offset to -1 and
 * turns load-more off. The done callback runs after every request to show or hide the empty view
 * and close the progress dialog.
 */
package com.telralor.mosorder.gift;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.telralor.mosorder.BaseFragment;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.GiftCard;
import com.telralor.mosorder.model.gift.GiftGainDataRequestParams;
import com.telralor.mosorder.model.gift.GiftGainDataResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.List;

public class GiftBuyFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;
    private GiftRecordBuyAdapter mAdapter;
    /**
     * Page counter sent as OffSet: it starts at 0 and goes up by one per successful page, and -1
     * means the server reported no further page. Example: two pages answering nextOffSet 5 and
     * then -1 move offset 0 → 1 → -1.
     */
    private Integer offset = 0;
    private UltimateRecyclerView.OnLoadMoreListener loadMoreListener = new UltimateRecyclerView.OnLoadMoreListener() {
        @Override
        public void loadMore(int itemsCount, int maxLastVisiblePosition) {
            // Once offset is -1, scrolling to the end sends no more requests.
            if (offset > -1) {
                performGiftGainDataRequest();
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_gift_buy_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        performGiftGainDataRequest();
    }

    private void initView() {
        // This manager is used only to read the orientation for the divider, and the recycler gets
        // its own LinearLayoutManager below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
                linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext,
                R.drawable.bg_default_recycler_view_item_divider));
        mAdapter = new GiftRecordBuyAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // EMPTY_CLEAR_ALL empty view, shown or hidden by onRequestDone depending on the adapter's
        // item count.
        recyclerView.setEmptyView(R.layout.view_empty_giftrecord, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setOnLoadMoreListener(loadMoreListener);
        recyclerView.setAdapter(mAdapter);
    }

    private void performGiftGainDataRequest() {
        // Paired with dismissProgressDialog in onRequestDone, which runs on both success and
        // failure.
        showProgressDialog();
        GiftGainDataRequestParams params = new GiftGainDataRequestParams();
        params.setOffSet(offset);
        GiftBaseBody<GiftGainDataRequestParams> body = new GiftBaseBody<>(params);
        Gift_API.getInstance().getGiftGainData(body, new WMAService<>(mContext, giftGainDataRequestListener));
    }

    /**
     * GiftGainData 取得回應.
     */
    private WMARequestListener<GiftGainDataResponse> giftGainDataRequestListener = new WMARequestListener<GiftGainDataResponse>() {

        @Override
        public void onRequestSuccess(GiftGainDataResponse response) {
            // Cards with TxStatusID "R" never reach the adapter, so a page can add fewer rows than
            // the server returned.
            List<GiftCard> giftCardList = Stream.of(response.getData().getGiftCardList()).filter(giftCard -> {
                return !giftCard.getTxStatusID().equals("R");
            }).toList();
            mAdapter.addAll(giftCardList);
            // Only whether nextOffSet is above -1 matters here. Its value is not copied into
            // offset.
            if (response.getData().getNextOffSet() > -1) {
                offset++;
                enableLoadmore();
            } else {
                offset = -1;
                disableLoadmore();
            }
        }

        @Override
        public void onRequestFailure(boolean b, String s, String s1) {
            Utility.showFailureDialog(mContext, b, s1);
        }

        @Override
        public void onRequestDone(String s) {
            // recyclerView is checked for null because the response can arrive while the bound
            // view is null. An adapter with zero items shows the empty layout.
            if (recyclerView != null && mAdapter.getAdapterItemCount() == 0) {
                recyclerView.showEmptyView();
            } else if (recyclerView != null) {
                recyclerView.hideEmptyView();
            }
            dismissProgressDialog();
        }
    };

    /**
     * The adapter flag and the recycler are changed only when the state differs, so repeated pages
     * do not call reenableLoadmore again.
     */
    private void enableLoadmore() {
        if (!mAdapter.enableLoadMore()) {
            mAdapter.enableLoadMore(true);
            recyclerView.reenableLoadmore();
        }
    }

    private void disableLoadmore() {
        if (mAdapter.enableLoadMore()) {
            mAdapter.enableLoadMore(false);
            recyclerView.disableLoadmore();
        }
    }
}
