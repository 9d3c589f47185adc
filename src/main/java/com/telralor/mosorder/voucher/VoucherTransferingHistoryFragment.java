/*
 * Shows a paged list of vouchers that are being transferred, fetched from the gift-voucher QR send
 * endpoint, and copies a voucher's transaction code to the clipboard when its copy button is
 * tapped. onViewCreated sets up the list and requests the first page, and scrolling asks for later
 * pages. Each request adds a marker to workList and shows a progress dialog. The response listener
 * keeps the page and moves offset. onRequestDone removes the marker, and once workList is empty
 * the dialog closes and the page is handed to the adapter unfiltered.
 */
package com.telralor.mosorder.voucher;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telralor.mosorder.BaseFragment;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherQR;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherQRSendRequestParams;
import com.telralor.mosorder.model.giftvoucher.GiftVoucherQRSendResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmacommonkit.widget.AbsoluteRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class VoucherTransferingHistoryFragment extends BaseFragment {

    /**
     * REFRESH and LOAD_MORE are only recorded. LAST_PAGE comes from a successful response and
     * stops further paging.
     */
    private final static int REFRESH = 11;
    private final static int LOAD_MORE = 12;
    private final static int LAST_PAGE = 13;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private VoucherTransferingHistoryAdapter voucherTransferHistoryAdapter;
    private AbsoluteRecyclerOnScrollListener recyclerOnScrollListener;
    /**
     * Pending-request markers. A non-empty list blocks new loads and delays the adapter update.
     */
    private List<String> workList = new ArrayList<>();  //工作流程
    private int mRequestState;  //請求狀態
    /**
     * Page index sent with each request. A successful non-final page raises it by one, and a
     * failure leaves it unchanged.
     */
    private int offset = 0;
    /**
     * The latest page only, replaced by each response.
     */
    private List<GiftVoucherQR> giftVoucherList = new ArrayList<>();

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
        voucherTransferHistoryAdapter = new VoucherTransferingHistoryAdapter(mContext);
        // Copies the code as plain text, using the "copied" string as the clip label, and confirms
        // with a toast. getActivity has to be non-null here, which holds while the fragment is
        // attached.
        voucherTransferHistoryAdapter.setOnItemClickListener(txCode -> {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(getString(R.string.vouchertransferinghistory_copied), txCode);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(mContext, getString(R.string.vouchertransferinghistory_copied), Toast.LENGTH_SHORT).show();
        });
        voucherTransferHistoryAdapter.setEmptyIcon(R.mipmap.img_myticket_history_empty_n);
        voucherTransferHistoryAdapter.setEmptyText(getString(R.string.voucherhistory_empty));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));

        recyclerOnScrollListener = new AbsoluteRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage, RecyclerView recyclerView1) {
                // Skips loading after the final page and while an earlier request is still
                // pending.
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
        // Passes only the newest page to addAll. The empty icon and text show only when the
        // adapter's whole list is empty.
        voucherTransferHistoryAdapter.addAll(giftVoucherList);
        voucherTransferHistoryAdapter.setEmpty(voucherTransferHistoryAdapter.getDataList().isEmpty());
    }

    private void performGiftVoucherSendRequest(int mRequestState) {
        // Records the state. Because onLoadMore is never called at LAST_PAGE, scrolling cannot
        // reset that state.
        this.mRequestState = mRequestState;
        showProgressDialog();
        // Uses the listener's class name as the marker, the same string for every request.
        workList.add(giftVoucherQRSendListener.getClass().getName());
        Gift_API.getInstance().getGiftVoucherQRSend(new GiftBaseBody<>(new GiftVoucherQRSendRequestParams(offset)), new WMAService<>(mContext, giftVoucherQRSendListener));
    }

    private void updateWorkStatus() {
        // Finishes the cycle only when no marker remains, so the dialog and the list update happen
        // once per completed request.
        if (workList.isEmpty()) {
            dismissProgressDialog();
            updateAdapterData();
        }
    }

    private WMARequestListener<GiftVoucherQRSendResponse> giftVoucherQRSendListener = new WMARequestListener<GiftVoucherQRSendResponse>() {
        @Override
        public void onRequestSuccess(GiftVoucherQRSendResponse response) {
            // A next offset of -1 ends paging. For example, offset 2 with a next offset of 30
            // becomes 3, while -1 keeps 2 and sets LAST_PAGE.
            if (response.getData().getNextOffset() == -1) {
                mRequestState = LAST_PAGE;
            } else {
                offset++;
            }
            // Takes the sending list exactly as returned, with no filtering by type.
            giftVoucherList = response.getData().getGiftVoucherQRSendingList();
        }

        @Override
        public void onRequestFailure(boolean b, String s, String s1) {
            // An empty page makes the following update add nothing, while s1 is shown as a toast.
            giftVoucherList = new ArrayList<>();
            Toast.makeText(mContext, s1, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRequestDone(String s) {
            // Removes the string s from workList and then checks whether every pending request has
            // finished.
            workList.remove(s);
            updateWorkStatus();
        }
    };
}
