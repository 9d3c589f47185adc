/*
 * Lists valid vouchers page by page and lets the user pick how many of each to use. Each request
 * marks itself pending in workList. Its listener buffers the page into voucherDataList, and only
 * when no request is pending is the buffer flushed into the adapter and the progress dialog
 * dismissed. Scrolling to the end requests another page until the server reports no next offset.
 * When launched with a voucher list, earlier amounts are preselected and the use button returns
 * the whole list to the caller; otherwise it offers online or offline use of vouchers with a
 * positive amount.
 */
package com.telralor.mosorder.voucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.backend.VoucherMasterData;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.giftvoucher.VoucherMaster;
import com.telralor.mosorder.model.giftvoucher.VoucherMasterRequestParams;
import com.telralor.mosorder.model.giftvoucher.VoucherMasterValidResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.order.setting.OrderSettingActivity;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmacommonkit.widget.AbsoluteRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class VoucherChooseActivity extends BaseActivity {

    private static final String SELECTED_VOUCHER_DATA = "selected_voucher_data";

    /**
     * Request states; LAST_PAGE stops further load-more requests.
     */
    private static final int REFRESH = 11;
    private static final int LOAD_MORE = 12;
    private static final int LAST_PAGE = 13;

    private static final int CANCEL = 2;

    /**
     * Positions of the items in the usage method dialog, which follow the order of the
     * voucher_usage_method array.
     */
    private static final int USAGE_ONLINE = 0;
    private static final int USAGE_OFFLINE = 1;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private VoucherChooseAdapter voucherChooseAdapter;
    private AbsoluteRecyclerOnScrollListener recyclerOnScrollListener;
    private int mRequestState;
    /**
     * Tags of requests still pending; while it is non-empty, the progress dialog stays up and
     * loaded items stay buffered.
     */
    private List<String> workList = new ArrayList<>();
    /**
     * Paging counter sent with each request, advanced by one for each page that has a next page.
     */
    private int offset = 0;
    private List<VoucherMasterData> voucherDataList = new ArrayList<>();
    /**
     * Vouchers passed in by the caller, used only to seed default chosen amounts.
     */
    private List<VoucherMasterData> selectedVoucherDataList = new ArrayList<>();
    private OptionsPickerView amountPickerView;
    private boolean isFromOrderSetting;
    private WMARequestListener voucherMasterValidListener = new WMARequestListener<VoucherMasterValidResponse>() {
        @Override
        public void onRequestSuccess(VoucherMasterValidResponse response) {
            // A next offset of -1 marks the last page and leaves offset unchanged; any other value
            // advances it for the next request.
            if (response.getData().getNextOffset() == -1) {
                mRequestState = LAST_PAGE;
            } else {
                offset++;
            }
            List<VoucherMaster> voucherMasterList = response.getData().getVoucherMasterList();
            IntStream.range(0, voucherMasterList.size()).forEach(i -> {
                VoucherMasterData voucherMasterData = new VoucherMasterData(voucherMasterList.get(i));
                // Indexes continue from the adapter's current size. With 10 items shown and a page
                // of 5, the new items get indexes 10 to 14, which match their adapter positions
                // after the flush; the click handler relies on this.
                voucherMasterData.setIndex(i + voucherChooseAdapter.getDataList().size());
                voucherMasterData.setChosenAmount(getDefaultChosenAmount(voucherMasterList.get(i).getVoucherUID()));
                voucherDataList.add(voucherMasterData);
            });
        }

        // A failure adds nothing and is shown; onRequestDone still removes the work entry and
        // dismisses the progress dialog.
        @Override
        public void onRequestFailure(boolean isSystemMsg, String errorCode, String errorMsg) {
            Mos_API.showFailureDialog(mContext, isSystemMsg, errorMsg);
        }

        @Override
        public void onRequestDone(String requestTag) {
            // Clears the finished request's tag, then updateWorkStatus flushes the buffer once
            // nothing else is pending.
            workList.remove(requestTag);
            updateWorkStatus();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_voucher_choose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getData must run before the first request so preselected amounts are known when the page
        // arrives. initView must also run first, because the listener reads the adapter's size.
        getData();
        initView();
        performVoucherMasterValidRequest(REFRESH);
    }

    private void getData() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // The presence of this extra alone marks the screen as opened from order setting,
                // which changes what the use button does.
                if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(SELECTED_VOUCHER_DATA)) {
                    isFromOrderSetting = true;
                    selectedVoucherDataList = new Gson().fromJson(getIntent().getStringExtra(SELECTED_VOUCHER_DATA), new TypeToken<List<VoucherMasterData>>() {
                    }.getType());
                }
            }
        }
    }

    private void initView() {
        setTitle(R.string.voucherchoose_title);

        voucherChooseAdapter = new VoucherChooseAdapter(mContext);
        voucherChooseAdapter.setOnItemClickListener(voucherData -> showAmountPickerView(voucherData.getIndex()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerOnScrollListener = new AbsoluteRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage, RecyclerView recyclerView) {
                // Loads more only while another page exists and no request is pending, so pages
                // are never requested in parallel and the buffer holds one page at a time.
                if (mRequestState != LAST_PAGE && workList.isEmpty()) {
                    performVoucherMasterValidRequest(LOAD_MORE);
                }
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(voucherChooseAdapter);
        recyclerView.addOnScrollListener(recyclerOnScrollListener);
    }

    private void performVoucherMasterValidRequest(int state) {
        // REFRESH does not reset offset or the adapter; both states request the page at the
        // current offset.
        mRequestState = state;
        showProgressDialog();
        // The listener's class name is the tag, so every request from this screen uses the same
        // entry.
        workList.add(voucherMasterValidListener.getClass().getName());
        Gift_API.getInstance().getVoucherMasterValid(new GiftBaseBody<>(new VoucherMasterRequestParams(offset)), new WMAService<>(mContext, voucherMasterValidListener));
    }

    private void updateWorkStatus() {
        if (workList.isEmpty()) {
            dismissProgressDialog();
            voucherChooseAdapter.addAll(voucherDataList);
            voucherDataList.clear();
        }
    }

    private void showAmountPickerView(int index) {
        // The picker offers 0 up to the remaining quantity; a negative remaining quantity opens no
        // picker.
        int maxAmount = voucherChooseAdapter.getDataList().get(index).getVoucherMaster().getRemainQuantity();

        if (maxAmount >= 0) {
            amountPickerView = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
                // options1 is the picked position, which equals the amount because the list starts
                // at 0. With 3 remaining the choices are 0 to 3, and picking the third gives 2.
                voucherChooseAdapter.getData(index).setChosenAmount(options1);
                voucherChooseAdapter.notifyDataSetChanged();
            }).setTitleText(getString(R.string.voucherchoose_chooseamounttitle)).setSubmitText(getString(R.string.g_ok)).setCancelText(getString(R.string.g_cancel))
                    .setSubmitColor(getResources().getColor(R.color.dark_gray)).setCancelColor(getResources().getColor(R.color.light_gray)).setTitleSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                    .setSubCalSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize)).setContentTextSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize)).build();

            amountPickerView.setPicker(Stream.of(generateAmountList(maxAmount)).map(String::valueOf).toList());
            amountPickerView.show();
        }
    }

    private List<Integer> generateAmountList(int amount) {
        return IntStream.rangeClosed(0, amount).boxed().collect(Collectors.toList());
    }

    private int getDefaultChosenAmount(String voucherUID) {
        // Returns the amount of the first preselected voucher with the same UID, or the chosen
        // amount of a new VoucherMasterData when none matches.
        return Stream.of(selectedVoucherDataList).filter(selectedVoucherData -> TextUtils.equals(selectedVoucherData.getVoucherMaster().getVoucherUID(), voucherUID)).findFirst().orElse(new VoucherMasterData()).getChosenAmount();
    }

    private void showChooseUsageMethodDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.voucherchoose_chooseusagetitle));
        builder.setItems(getResources().getStringArray(R.array.voucher_usage_method), (dialogInterface, which) -> {
            switch (which) {
                case USAGE_ONLINE:
                    // Both choices pass on only the vouchers with an amount above zero.
                    OrderSettingActivity.launch(mContext, Stream.of(voucherChooseAdapter.getDataList()).filter(voucherMasterData -> voucherMasterData.getChosenAmount() > 0).toList());
                    break;
                case USAGE_OFFLINE:
                    VoucherCodeDialog.newInstance(mContext).showCouponCode(Stream.of(voucherChooseAdapter.getDataList()).filter(voucherMasterData -> voucherMasterData.getChosenAmount() > 0).toList());
                    break;
            }
        });
        builder.create().show();
    }

    @OnClick(R.id.btn_use)
    void btnUse() {

        // Returns every listed voucher as JSON under gift_voucher_data, including those with
        // amount zero.
        if (isFromOrderSetting) {
            Intent intent = new Intent();
            intent.putExtra("gift_voucher_data", new Gson().toJson(voucherChooseAdapter.getDataList()));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // With no positive amount, the button does nothing.
            if (Stream.of(voucherChooseAdapter.getDataList()).anyMatch(voucherMasterData -> voucherMasterData.getChosenAmount() > 0)) {
                showChooseUsageMethodDialog();
            }
        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, VoucherChooseActivity.class);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, List<VoucherMasterData> data) {
        Intent intent = new Intent(activity, VoucherChooseActivity.class);
        intent.putExtra(SELECTED_VOUCHER_DATA, new Gson().toJson(data));
        // Started for a result with request code 25; the extra makes btnUse return the list
        // instead of offering usage methods.
        activity.startActivityForResult(intent, 25);
    }
}
