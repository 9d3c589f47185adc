/*
 * Shows paged voucher transaction records and opens a detail screen when one is tapped. When
 * created through newInstance with a voucher uid, requests carry that uid; otherwise they carry
 * only the offset. onViewCreated sets up the list and asks for offset 0, and scrolling to the end
 * asks for the next page unless the last page has arrived or a request is pending. Each request
 * adds a tag to workList and shows a progress dialog, and when onRequestDone leaves workList
 * empty, the dialog closes and the stored page is appended. Records are shown as received, without
 * filtering.
 */
package com.telralor.mosorder.voucher;

import android.app.Activity;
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
import com.telralor.mosorder.model.giftvoucher.VoucherTxData;
import com.telralor.mosorder.model.giftvoucher.VoucherTxDataRequestParams;
import com.telralor.mosorder.model.giftvoucher.VoucherTxDataResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmacommonkit.widget.AbsoluteRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class VoucherTransactionHistoryFragment extends BaseFragment {

    /**
     * Of these three states, only LAST_PAGE is ever compared; it stops further page requests from
     * the scroll listener.
     */
    private static final int REFRESH = 11; //call api

    private static final int LOAD_MORE = 12;

    private static final int LAST_PAGE = 13;// no data ,stop load more

    /**
     * Argument key. Whether it is present decides which request form is sent.
     */
    private static final String VOUCHER_UID = "voucher_uid";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private VoucherTransactionHistoryAdapter voucherTransactionHistoryAdapter;
    private AbsoluteRecyclerOnScrollListener recyclerOnScrollListener;

    /**
     * One tag per request in flight. While it is not empty, load-more is blocked and the list
     * update waits.
     */
    private List<String> workList = new ArrayList<>();

    /**
     * Page index sent with each request. It starts at 0 and grows by one after each page that is
     * not the last.
     */
    private int offset = 0;
    private int mRequestState;

    /**
     * Holds only the latest page. updateAdapterData appends it to the rows already shown.
     */
    private List<VoucherTxData> voucherTxDataList = new ArrayList<>();

    /**
     * Arguments are restored when the system recreates the fragment, so the uid survives
     * recreation. A null uid is still stored under the key, so containsKey is true and the uid
     * form of the request is built with null.
     */
    public static VoucherTransactionHistoryFragment newInstance(String voucherUid) {
        VoucherTransactionHistoryFragment fragment = new VoucherTransactionHistoryFragment();
        Bundle args = new Bundle();
        args.putString(VOUCHER_UID, voucherUid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        performGiftVoucherGainRequest(REFRESH);
    }

    private void initView() {
        voucherTransactionHistoryAdapter = new VoucherTransactionHistoryAdapter(mContext);

        // The cast requires mContext to be an Activity.
        voucherTransactionHistoryAdapter.setOnItemClickListener(voucherTxData -> VoucherTranscationHistoryDetailActivity.launch((Activity) mContext, voucherTxData));

        voucherTransactionHistoryAdapter.setEmptyIcon(R.mipmap.img_myticket_history_empty_n);
        voucherTransactionHistoryAdapter.setEmptyText(getString(R.string.voucherhistory_empty));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));

        recyclerOnScrollListener = new AbsoluteRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage, RecyclerView recyclerView) {
                // Skips the request after the last page or while one is pending. Since offset only
                // moves on success, a concurrent request would repeat the same offset.
                if (mRequestState != LAST_PAGE && workList.isEmpty()) {
                    performGiftVoucherGainRequest(LOAD_MORE);
                }
            }
        };

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(voucherTransactionHistoryAdapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addOnScrollListener(recyclerOnScrollListener);
    }

    private void updateAdapterData() {
        voucherTransactionHistoryAdapter.addAll(voucherTxDataList);
        // Checked on the adapter's whole list after appending, so only an empty overall result
        // shows the empty icon and text.
        voucherTransactionHistoryAdapter.setEmpty(voucherTransactionHistoryAdapter.getDataList().isEmpty());
    }

    private void performGiftVoucherGainRequest(int state) {
        mRequestState = state;
        showProgressDialog();
        // The tag is the listener's class name, the same string for every request. onRequestDone
        // removes the tag it receives.
        workList.add(voucherTxDataListener.getClass().getName());
        // The null check is needed because a fragment built without newInstance has no arguments
        // at all.
        if (getArguments() != null && getArguments().containsKey(VOUCHER_UID)) {
            Gift_API.getInstance().getVoucherTxData(new GiftBaseBody<>(new VoucherTxDataRequestParams(getArguments().getString(VOUCHER_UID), offset)), new WMAService<>(mContext, voucherTxDataListener));
        } else {
            Gift_API.getInstance().getVoucherTxData(new GiftBaseBody<>(new VoucherTxDataRequestParams(offset)), new WMAService<>(mContext, voucherTxDataListener));
        }
    }

    private void updateWorkStatus() {
        if (workList.isEmpty()) {
            dismissProgressDialog();
            updateAdapterData();
        }
    }

    private WMARequestListener voucherTxDataListener = new WMARequestListener<VoucherTxDataResponse>() {
        @Override
        public void onRequestSuccess(VoucherTxDataResponse responseData) {
            // a next offset of -1 marks the last page
            if (responseData.getData().getNextOffset() == -1) {
                // Example: at offset 1, a nextOffset of -1 sets LAST_PAGE and keeps offset at 1,
                // while any other value moves offset to 2. The server's nextOffset is never used
                // as the next offset itself.
                mRequestState = LAST_PAGE;
            } else {
                offset = offset + 1;
            }

            // Stored as returned, with no filtering, unlike the purchase history list.
            voucherTxDataList = responseData.getData().getVoucherTxData();
        }

        @Override
        public void onRequestDone(String tag) {
            workList.remove(tag);
            updateWorkStatus();
        }

        @Override
        public void onRequestFailure(boolean isUnexpected, String tag, String errMsg) {
            // Resetting to an empty list makes the following update append nothing instead of
            // repeating the previous page.
            voucherTxDataList = new ArrayList<>();
            Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_voucher_history;
    }
}
