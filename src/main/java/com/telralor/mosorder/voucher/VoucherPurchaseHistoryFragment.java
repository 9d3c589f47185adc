/*
 * Shows a paged list of the user's purchased gift vouchers and opens a detail screen when one is
 * tapped. onViewCreated sets up the list and asks for the first page, and scrolling to the end
 * asks for the next one. Each request adds a tag to workList and shows a progress dialog. The
 * listener stores the received page, and once onRequestDone leaves workList empty, the dialog
 * closes and that page is appended to the adapter. offset and mRequestState are shared between the
 * scroll listener and the network callbacks.
 */
package com.telralor.mosorder.voucher;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.telralor.mosorder.BaseFragment;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.giftvoucher.GiftVoucher;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherGainRequestParams;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherGainResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmacommonkit.widget.AbsoluteRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class VoucherPurchaseHistoryFragment extends BaseFragment {

    /**
     * REFRESH, LOAD_MORE and LAST_PAGE are the values of mRequestState. Only LAST_PAGE is ever
     * compared, and it stops the scroll listener from asking for more pages.
     */
    private static final int REFRESH = 11; //call api

    private static final int LOAD_MORE = 12;

    private static final int LAST_PAGE = 13;// no data ,stop load more

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private VoucherPurchaseHistoryAdapter voucherPurchaseHistoryAdapter;
    private AbsoluteRecyclerOnScrollListener recyclerOnScrollListener;

    /**
     * Holds one tag per request still in flight. While it is not empty, load-more requests are
     * blocked and the list update is held back.
     */
    private List<String> workList = new ArrayList<>();

    /**
     * Page index sent with each request. It starts at 0 and grows by one after each page that is
     * not the last.
     */
    private int offset = 0;
    private int mRequestState;

    /**
     * Holds only the latest filtered page. updateAdapterData appends it to the adapter's existing
     * rows rather than replacing them.
     */
    private List<GiftVoucher> giftVoucherList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        performGiftVoucherGainRequest(REFRESH);
    }

    private void initView() {
        voucherPurchaseHistoryAdapter = new VoucherPurchaseHistoryAdapter(mContext);

        // The cast requires mContext to be an Activity.
        voucherPurchaseHistoryAdapter.setOnItemClickListener(giftVoucher -> VoucherPurchaseHistoryDetailActivity.launch((Activity) mContext, giftVoucher));

        voucherPurchaseHistoryAdapter.setEmptyIcon(R.mipmap.img_myticket_history_empty_n);
        voucherPurchaseHistoryAdapter.setEmptyText(getString(R.string.voucherhistory_empty));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));

        recyclerOnScrollListener = new AbsoluteRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage, RecyclerView recyclerView) {
                // Skips the request once the last page has arrived or while another request is
                // pending. Since offset only moves on success, a second request during a pending
                // one would ask for the same offset again.
                if (mRequestState != LAST_PAGE && workList.isEmpty()) {
                    performGiftVoucherGainRequest(LOAD_MORE);
                }
            }
        };

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(voucherPurchaseHistoryAdapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addOnScrollListener(recyclerOnScrollListener);
    }

    private void updateAdapterData() {
        voucherPurchaseHistoryAdapter.addAll(giftVoucherList);
        // Emptiness is checked on the adapter's whole list after appending. An empty later page
        // therefore keeps the earlier rows, and only an empty overall result shows the empty icon
        // and text.
        voucherPurchaseHistoryAdapter.setEmpty(voucherPurchaseHistoryAdapter.getDataList().isEmpty());
    }

    private void performGiftVoucherGainRequest(int state) {
        mRequestState = state;
        showProgressDialog();
        // The tag is the listener's class name, so every request adds the same string.
        // onRequestDone removes the tag it is given, one occurrence per call.
        workList.add(giftVoucherGainListener.getClass().getName());
        Gift_API.getInstance().getGiftVoucherGain(new GiftBaseBody<>(new GiftVoucherGainRequestParams(offset)), new WMAService<>(mContext, giftVoucherGainListener));
    }

    private void updateWorkStatus() {
        if (workList.isEmpty()) {
            dismissProgressDialog();
            updateAdapterData();
        }
    }

    private WMARequestListener giftVoucherGainListener = new WMARequestListener<GiftVoucherGainResponse>() {
        @Override
        public void onRequestSuccess(GiftVoucherGainResponse responseData) {
            // a next offset of -1 marks the last page
            if (responseData.getData().getNextOffset() == -1) {
                // Example: at offset 2, a nextOffset of -1 sets LAST_PAGE and leaves offset at 2,
                // while any other nextOffset moves offset to 3. The server's nextOffset value is
                // never used as the next offset itself.
                mRequestState = LAST_PAGE;
            } else {
                offset = offset + 1;
            }

            // Drops vouchers whose txStatusID is exactly "R". TextUtils.equals treats a null
            // status as unequal, so such vouchers are kept.
            giftVoucherList = Stream.of(responseData.getData().getGiftVoucherList()).filter(giftVoucher -> !TextUtils.equals(giftVoucher.getTxStatusID(), "R")).toList();
        }

        @Override
        public void onRequestDone(String tag) {
            workList.remove(tag);
            updateWorkStatus();
        }

        @Override
        public void onRequestFailure(boolean isUnexpected, String tag, String errMsg) {
            // Resetting to an empty list makes the following update append nothing instead of
            // appending the previous page a second time.
            giftVoucherList = new ArrayList<>();
            Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_voucher_history;
    }
}
