/*
 * Shows the member's valid vouchers in a paged list, and a tap on a voucher opens its detail
 * screen. The first page is requested when the view is created. Later pages are requested when the
 * scroll listener reports the end of the list, but only while no work is pending and the last page
 * has not arrived. If no member id is stored yet, it is fetched first and the voucher request
 * starts from its success callback. Each running task puts a key into workList, and the fetched
 * page waits in voucherMasterList until workList is empty, when it is appended to the adapter.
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
import com.telralor.mosorder.model.giftvoucher.VoucherMasterRequestParams;
import com.telralor.mosorder.model.giftvoucher.VoucherMasterValidResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmacommonkit.widget.AbsoluteRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class MyVoucherAllFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Request states kept in mRequestState; only LAST_PAGE is ever tested, and it blocks further
     * load-more requests.
     */
    private static final int REFRESH = 11;
    private static final int LOAD_MORE = 12;
    private static final int LAST_PAGE = 13;

    private MyVoucherAllAdapter voucherAdapter;
    private AbsoluteRecyclerOnScrollListener recyclerOnScrollListener;
    /**
     * Keys of tasks still running; while it is non-empty the progress dialog stays up, results are
     * held back and load-more is skipped.
     */
    private List<String> workList = new ArrayList<>();
    /**
     * Page index sent with each request; it starts at 0 and grows by one for each response that is
     * not the last page.
     */
    private int offset = 0;
    private int mRequestState;
    /**
     * Page received but not yet shown; updateWorkStatus appends it to the adapter and then clears
     * it.
     */
    private List<VoucherMaster> voucherMasterList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_voucher;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        getVoucherMasterValidData(REFRESH);
    }

    private void initView() {
        voucherAdapter = new MyVoucherAllAdapter(mContext);
        voucherAdapter.setEmptyIcon(R.mipmap.img_myticket_list_empty_n);
        voucherAdapter.setEmptyText(getString(R.string.myvoucher_empty));
        voucherAdapter.setOnItemClickListener(master -> MyVoucherDetailActivity.launch(getActivity(), master));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerOnScrollListener = new AbsoluteRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage, RecyclerView recyclerView) {
                // Paging stops after a response with next offset -1, and no second request goes
                // out while one is in flight, so the same offset is not fetched twice.
                if (mRequestState != LAST_PAGE) {
                    if (workList.isEmpty()) {
                        getVoucherMasterValidData(LOAD_MORE);
                    }
                }
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(voucherAdapter);
        recyclerView.addOnScrollListener(recyclerOnScrollListener);
        // The footer shows before the first page arrives; updateWorkStatus hides it again if the
        // list turns out empty.
        voucherAdapter.setFooterState(true);
    }


    private void getVoucherMasterValidData(int mRequestState) {
        // With a stored member id the request goes straight out; otherwise the id is fetched and
        // the request is sent from onSuccess, and onFailure requests nothing.
        if (!TextUtils.isEmpty(MemberHelper.getId(mContext))) {
            performVoucherMasterValidRequest(mRequestState);
        } else {
            MemberIdHelper.getInstance().getMemberId(mContext, new MemberIdHelper.MemberIdCallback() {
                @Override
                public void onStartLoad() {
                    showProgressDialog();
                    // Keeps workList non-empty while the id loads, so updateWorkStatus neither
                    // flushes nor dismisses the dialog partway.
                    workList.add(MemberIdHelper.class.getName());
                }

                @Override
                public void onFinishLoad() {
                    workList.remove(MemberIdHelper.class.getName());
                    updateWorkStatus();
                }

                @Override
                public void onSuccess() {
                    performVoucherMasterValidRequest(mRequestState);
                }

                @Override
                public void onFailure(boolean isNetworkError, String errorCode, String errorMessage) {

                }
            });
        }
    }

    private void performVoucherMasterValidRequest(int state) {
        mRequestState = state;
        showProgressDialog();
        // The key is the listener's class name; onRequestDone removes the name it is given, so the
        // two must match for workList to empty and the page to appear.
        workList.add(voucherMasterValidListener.getClass().getName());
        Gift_API.getInstance().getVoucherMasterValid(
                new GiftBaseBody<>(new VoucherMasterRequestParams(offset)),
                new WMAService<>(mContext, voucherMasterValidListener));
    }

    private WMARequestListener<VoucherMasterValidResponse> voucherMasterValidListener
            = new WMARequestListener<VoucherMasterValidResponse>() {
        @Override
        public void onRequestSuccess(VoucherMasterValidResponse response) {
            // The returned next offset is only compared with -1 and never sent back; offset just
            // steps by one, e.g. 0 becomes 1 after a first page whose next offset is 5.
            if (response.getData().getNextOffset() == -1) {
                mRequestState = LAST_PAGE;
            } else {
                offset++;
            }
            // Replaces the buffer rather than adding to it; the page is shown once onRequestDone
            // empties workList.
            voucherMasterList = response.getData().getVoucherMasterList();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRequestDone(String className) {
            workList.remove(className);
            updateWorkStatus();
        }
    };

    private void updateWorkStatus() {
        if (workList.isEmpty()) {
            dismissProgressDialog();
            voucherAdapter.addAll(voucherMasterList);
            // The empty state and the footer depend on the adapter's whole list, not this page, so
            // an empty later page keeps the existing items and footer.
            voucherAdapter.setEmpty(voucherAdapter.getDataList().isEmpty());
            voucherAdapter.setFooterState(!voucherAdapter.getDataList().isEmpty());
            // Clearing stops a later flush, such as the one from the member-id onFinishLoad, from
            // adding the same page again.
            voucherMasterList.clear();
        }
    }
}
