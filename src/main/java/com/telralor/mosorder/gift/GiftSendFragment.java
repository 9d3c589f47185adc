/*
 * Shows the sent-gift records in a paged list. The first page is requested when the view is
 * created, and further pages are requested as the list scrolls. The offset field holds the paging
 * position shared between the request builder and the response listener: it goes up by one after
 * each page that has more to come, and becomes -1 once the server reports no next page. Load-more
 * is switched on or off to match. Tapping a record shows its blessing body in a dialog, and an
 * empty list shows a placeholder layout.
 */
package com.telralor.mosorder.gift;

import android.graphics.drawable.Drawable;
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
import com.telralor.mosorder.model.gift.GiftSendDataRequestParams;
import com.telralor.mosorder.model.gift.GiftSendDataResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class GiftSendFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;
    private GiftRecordSendAdapter mAdapter;
    /**
     * The page index sent with the next request: 0 for the first page, then 1, 2 and so on. It
     * becomes -1 when the server reports no further page, and that stops both load-more triggers
     * and further requests.
     */
    private Integer offset = 0;

    @Override
    protected int getContentView() {
        return R.layout.fragment_gift_send_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        performGiftGainDataRequest();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // This layout manager only supplies the orientation, which is vertical by default, for the
        // divider. The recycler view gets its own new instance below.
        DividerItemDecoration dividerItem = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        Drawable divider = ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider);
        dividerItem.setDrawable(divider);

        mAdapter = new GiftRecordSendAdapter(mContext);
        mAdapter.setItemClickListener(data -> {
            // Shows the tapped record's body under the giftrecord_blessing title.
            Utility.showCommonDialog(mContext, getString(R.string.giftrecord_blessing), data.getBody());
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setEmptyView(R.layout.view_empty_giftrecord, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        recyclerView.addItemDecoration(dividerItem);
        recyclerView.setOnLoadMoreListener(loadMoreListener);
        recyclerView.setAdapter(mAdapter);
    }

    private UltimateRecyclerView.OnLoadMoreListener loadMoreListener = (itemsCount, maxLastVisiblePosition) -> {
        // Once offset is -1, load-more callbacks are ignored, so no request follows the last page.
        if (offset > -1) {
            // load more data
            performGiftGainDataRequest();
        }
    };

    private WMARequestListener giftGainDataRequestListener = new WMARequestListener<GiftSendDataResponse>() {
        @Override
        public void onRequestSuccess(GiftSendDataResponse o) {
            // Each page is appended, so the list grows across calls and is never cleared here.
            mAdapter.addAll(o.getData().getGiftCardList());

            // Only the sign of getNextOffSet matters: any value above -1 advances the local offset
            // by one. For example, offset 0 plus a response with nextOffSet 20 gives offset 1. A
            // response with -1 gives offset -1 and turns load-more off.
            if (o.getData().getNextOffSet() > -1) {
                offset += 1;
                enableLoadmore();
            } else {
                offset = -1;
                disableLoadmore();
            }
        }

        @Override
        public void onRequestFailure(boolean isOffLine, String errorCode, String errorMessage) {
            Utility.showFailureDialog(mContext, isOffLine, errorMessage);
        }

        @Override
        public void onRequestDone(String errorMessage) {
            // The null checks cover callbacks that arrive after the fragment's views are gone. The
            // empty view is shown only when the adapter holds no records.
            if (recyclerView != null && mAdapter.getAdapterItemCount() == 0) {
                recyclerView.showEmptyView();
            } else if (recyclerView != null) {
                recyclerView.hideEmptyView();
            }

            dismissProgressDialog();
        }
    };

    private void performGiftGainDataRequest() {
        GiftSendDataRequestParams params = new GiftSendDataRequestParams();
        params.setOffSet(offset);
        Gift_API.getInstance().getGiftSendData(
                new GiftBaseBody<>(params),
                new WMAService<>(mContext, giftGainDataRequestListener)
        );
    }

    /**
     * Returns early if the adapter's no-argument enableLoadMore() is already true. That way
     * reenableLoadmore runs only when load-more switches from off to on.
     */
    private void enableLoadmore() {
        if (mAdapter.enableLoadMore()) return;

        mAdapter.enableLoadMore(true);
        recyclerView.reenableLoadmore();
    }

    /**
     * The mirror of enableLoadmore: disableLoadmore runs only when the adapter's flag switches
     * from on to off.
     */
    private void disableLoadmore() {
        if (!mAdapter.enableLoadMore()) return;

        mAdapter.enableLoadMore(false);
        recyclerView.disableLoadmore();
    }
}
