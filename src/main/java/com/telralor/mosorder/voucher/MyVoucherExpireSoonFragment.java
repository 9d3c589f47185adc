/*
 * Loads pages of vouchers from Gift_API's getVoucherMasterExpireSoon call and shows them through
 * MyVoucherExpireSoonAdapter. When the view is created it makes sure a member ID exists, resolving
 * one through MemberIdHelper if needed, then requests the page at the current offset; scrolling to
 * the end asks for the next page until a response reports no next offset. Every pending job adds a
 * tag to workList, and results reach the adapter, with the progress dialog dismissed, only once
 * every tag has been removed.
 */
package com.telralor.mosorder.voucher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telralor.mosorder.BaseFragment;
import com.telralor.mosorder.R;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.member.MemberIdHelper;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.giftvoucher.VoucherMaster;
import com.telralor.mosorder.model.giftvoucher.VoucherMasterExpireSoonResponse;
import com.telralor.mosorder.model.giftvoucher.VoucherMasterRequestParams;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmacommonkit.widget.AbsoluteRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class MyVoucherExpireSoonFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private MyVoucherExpireSoonAdapter voucherAdapter;
    private AbsoluteRecyclerOnScrollListener recyclerOnScrollListener;

    /**
     * Tags of jobs still running; while it is non-empty, scrolling starts no new page request.
     */
    private List<String> workList = new ArrayList<>();

    private static final int

            REFRESH = 11,
            LOAD_MORE = 12,
            LAST_PAGE = 13;

    /**
     * offset counts pages, not items: it starts at 0, is sent with each request and grows by one
     * after each response that has a next offset, so the second request sends 1. mRequestState
     * holds the last requested mode, or LAST_PAGE once the end is reported.
     */
    private int offset = 0, mRequestState;

    private List<VoucherMaster> voucherMasterList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_voucher;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        getVoucherMasterExpireSoonData(REFRESH);
    }

    private void initView() {
        voucherAdapter = new MyVoucherExpireSoonAdapter(mContext);
        voucherAdapter.setEmptyIcon(R.mipmap.img_myticket_list_empty_n);
        voucherAdapter.setEmptyText(getString(R.string.myvoucher_empty));
        voucherAdapter.setOnItemClickListener(voucherMaster -> MyVoucherDetailActivity.launch(getActivity(), voucherMaster));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerOnScrollListener = new AbsoluteRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, RecyclerView rv) {
                // LAST_PAGE stops paging; an empty workList means no fetch or member lookup is
                // pending. This path calls the request directly, without the member ID check.
                if (mRequestState != LAST_PAGE && workList.isEmpty()) {
                    performVoucherMasterExpireSoonRequest(LOAD_MORE);
                }
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(voucherAdapter);
        recyclerView.addOnScrollListener(recyclerOnScrollListener);
        voucherAdapter.setFooterState(true);
    }

    private void getVoucherMasterExpireSoonData(int status) {
        // An empty stored ID means the member must be resolved first; the page request then starts
        // from onSuccess, and a failed lookup starts none.
        if (!TextUtils.isEmpty(MemberHelper.getId(mContext))) {
            performVoucherMasterExpireSoonRequest(status);
        } else {
            MemberIdHelper.getInstance().getMemberId(mContext, new MemberIdHelper.MemberIdCallback() {
                @Override
                public void onStartLoad() {
                    showProgressDialog();
                    // This tag keeps updateWorkStatus from flushing until onFinishLoad removes it.
                    workList.add(MemberIdHelper.class.getName());
                }

                @Override
                public void onFinishLoad() {
                    workList.remove(MemberIdHelper.class.getName());
                    updateWorkStatus();
                }

                @Override
                public void onSuccess() {
                    performVoucherMasterExpireSoonRequest(status);
                }

                @Override
                public void onFailure(boolean cancelled, String errorCode, String errorMessage) {

                }
            });
        }
    }

    private void performVoucherMasterExpireSoonRequest(int status) {
        this.mRequestState = status;
        showProgressDialog();
        // Removed again in onRequestDone; the flush happens only if the apiTag received there
        // equals this class name.
        workList.add(voucherMasterExpireSoonListener.getClass().getName());
        Gift_API.getInstance().getVoucherMasterExpireSoon(new GiftBaseBody<>(new VoucherMasterRequestParams(offset)), new WMAService<>(mContext, voucherMasterExpireSoonListener));
    }

    private WMARequestListener<VoucherMasterExpireSoonResponse> voucherMasterExpireSoonListener = new WMARequestListener<VoucherMasterExpireSoonResponse>() {
        @Override
        public void onRequestSuccess(VoucherMasterExpireSoonResponse response) {
            // A next offset of -1 marks the last page: paging stops and offset stays put. Any
            // other value only advances the local page counter; the returned number itself is not
            // used.
            if (response.getData().getNextOffset() == -1) {
                mRequestState = LAST_PAGE;
            } else {
                offset++;
            }
            // Kept until updateWorkStatus appends it, because this callback cannot tell whether
            // other work is still pending.
            voucherMasterList = response.getData().getVoucherMasterList();
        }

        @Override
        public void onRequestFailure(boolean cancelled, String errorCode, String errorMessage) {
            if (mContext != null) {
                // Shows the error code when the message is empty, and no toast at all when
                // mContext is null.
                Toast.makeText(mContext, TextUtils.isEmpty(errorMessage) ? errorCode : errorMessage, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onRequestDone(String apiTag) {
            workList.remove(apiTag);
            updateWorkStatus();
        }
    };

    private void updateWorkStatus() {
        if (workList.isEmpty()) {
            dismissProgressDialog();
            // Appends rather than replaces, so pages accumulate; clearing afterwards means a later
            // flush with no new response adds nothing. Empty state and footer follow the whole
            // list, so the footer shows only once at least one voucher is loaded.
            voucherAdapter.addAll(voucherMasterList);
            voucherAdapter.setEmpty(voucherAdapter.getDataList().isEmpty());
            voucherAdapter.setFooterState(!voucherAdapter.getDataList().isEmpty());
            voucherMasterList.clear();
        }
    }
}
