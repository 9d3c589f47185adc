/*
 * Shows a paged list of gift vouchers from the gift-voucher send endpoint, keeping only entries
 * whose transaction type ID equals the string "32". onViewCreated sets up the list and requests
 * the first page, and the scroll listener asks for later pages. Each request adds a marker to
 * workList and shows a progress dialog. The response listener keeps the page and moves offset.
 * onRequestDone removes the marker, and once workList is empty the dialog is dismissed and the
 * page goes to the adapter.
 */
package com.telralor.mosorder.voucher;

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
import com.telralor.mosorder.model.giftvoucher.GiftVoucherSendRequestParams;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherSendResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmacommonkit.widget.AbsoluteRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class VoucherTransferHistoryFragment extends BaseFragment {

    /**
     * REFRESH and LOAD_MORE are only recorded. LAST_PAGE is set by a successful response and
     * blocks further loading.
     */
    private final static int REFRESH = 11;
    private final static int LOAD_MORE = 12;
    private final static int LAST_PAGE = 13;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private VoucherTransferHistoryAdapter voucherTransferHistoryAdapter;
    private AbsoluteRecyclerOnScrollListener recyclerOnScrollListener;
    /**
     * Pending-request markers. While this is non-empty, scrolling starts no new request and the
     * adapter is not updated.
     */
    private List<String> workList = new ArrayList<>();  //工作流程
    private int mRequestState;  //請求狀態
    /**
     * Page index sent to the server. It rises by one after each successful page that is not the
     * last, and a failed request leaves it as is, so the same page is asked for again.
     */
    private int offset = 0;
    /**
     * Holds only the latest page. Each response replaces it, and a failure empties it.
     */
    private List<GiftVoucher> giftVoucherList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_voucher_history;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        performGiftVoucherSendRequest(REFRESH);
    }

    private void initView() {
        voucherTransferHistoryAdapter = new VoucherTransferHistoryAdapter(mContext);
        voucherTransferHistoryAdapter.setEmptyIcon(R.mipmap.img_myticket_history_empty_n);
        voucherTransferHistoryAdapter.setEmptyText(getString(R.string.voucherhistory_empty));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));

        recyclerOnScrollListener = new AbsoluteRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage, RecyclerView recyclerView) {
                // LAST_PAGE stops paging once the server reports no further offset. The empty
                // workList check keeps a second load from starting while one is still pending.
                if (mRequestState != LAST_PAGE && workList.isEmpty()) {  //不是最後一頁才執行
                    performGiftVoucherSendRequest(LOAD_MORE);
                }
            }
        };

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(voucherTransferHistoryAdapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addOnScrollListener(recyclerOnScrollListener);
    }

    private void updateAdapterData() {
        // Only the newest page is passed to addAll. The empty state is then judged from the
        // adapter's whole data list, not from this page.
        voucherTransferHistoryAdapter.addAll(giftVoucherList);
        voucherTransferHistoryAdapter.setEmpty(voucherTransferHistoryAdapter.getDataList().isEmpty());
    }

    private void performGiftVoucherSendRequest(int mRequestState) {
        // Overwrites the state. onLoadMore never calls this while the state is LAST_PAGE, so
        // scrolling cannot clear that state.
        this.mRequestState = mRequestState;
        showProgressDialog();
        // The marker is the listener's class name, which is the same string for every request.
        workList.add(giftVoucherSendListener.getClass().getName());
        Gift_API.getInstance().getGiftVoucherSend(new GiftBaseBody<>(new GiftVoucherSendRequestParams(offset)), new WMAService<>(mContext, giftVoucherSendListener));
    }

    private void updateWorkStatus() {
        // Waits until every pending marker is gone before closing the dialog or touching the list.
        if (workList.isEmpty()) {
            dismissProgressDialog();
            updateAdapterData();
        }
    }

    private WMARequestListener<GiftVoucherSendResponse> giftVoucherSendListener = new WMARequestListener<GiftVoucherSendResponse>() {
        @Override
        public void onRequestSuccess(GiftVoucherSendResponse response) {
            // A next offset of -1 marks the final page. For example, at offset 0 a next offset of
            // 20 raises offset to 1, while -1 leaves offset at 0 and sets LAST_PAGE.
            if (response.getData().getNextOffset() == -1) {
                mRequestState = LAST_PAGE;
            } else {
                offset++;
            }
            // Keeps only vouchers whose type ID equals "32". A page with no such entries still
            // counts as loaded and adds nothing.
            giftVoucherList = Stream.of(response.getData().getGiftVoucherList()).filter(s -> TextUtils.equals(s.getTxTypeID(), "32")).toList();
        }

        @Override
        public void onRequestFailure(boolean b, String s, String s1) {
            // Emptying the page means the later updateAdapterData adds no rows, and the message in
            // s1 is shown instead.
            giftVoucherList = new ArrayList<>();
            Toast.makeText(mContext, s1, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRequestDone(String s) {
            // Removes the string s from workList and then checks whether the page can be shown.
            // The dialog stays up while any marker is left.
            workList.remove(s);
            updateWorkStatus();
        }
    };
}
