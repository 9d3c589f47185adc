/*
 * Shows one voucher's details and offers use, transfer, return and history actions for it. The
 * voucher arrives as JSON in the launching intent, is parsed by getData and drawn by initView,
 * where the status decides whether the action buttons appear. Using a voucher runs a quantity
 * picker, then a usage dialog that opens either online ordering or an offline code dialog, both
 * with a copy carrying the chosen amount. Transfer and return need a UID ending in 100. A full
 * return first fetches order info by voucher number and a partial one queries the rebate amount,
 * and both then open the return screen.
 */
package com.telralor.mosorder.voucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.backend.VoucherMasterData;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.OrderInfoOfGCCANRequestParams;
import com.telralor.mosorder.model.giftvoucher.MyVoucherReturnActivity;
import com.telralor.mosorder.model.giftvoucher.OrderInfoOfGVVNOResponse;
import com.telralor.mosorder.model.giftvoucher.VoucherMaster;
import com.telralor.mosorder.model.giftvoucher.VoucherRebateQueryResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.telralor.mosorder.order.setting.OrderSettingActivity;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;
import com.wishmobile.wmacommonkit.common.WMAUtility;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class MyVoucherDetailActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.voucher_detail_title_layout)
    ConstraintLayout voucherDetailTitleLayout;
    @BindView(R.id.voucher_detail_title)
    TextView voucherDetailTitle;
    @BindView(R.id.voucher_detail_duration)
    TextView voucherDetailDuration;
    @BindView(R.id.remain_amount)
    TextView remainAmount;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.description)
    WebView description;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_history)
    TextView btnHistory;
    @BindView(R.id.btn_using)
    TextView btnUsing;
    @BindView(R.id.btn_transfer)
    TextView btnTransfer;
    @BindView(R.id.present_icon)
    ImageView presentIcon;
    @BindView(R.id.function_button_layout)
    LinearLayout functionButtonLayout;
    @BindView(R.id.voucher_status_view)
    TextView voucherStatusView;

    /**
     * Intent extra key shared by launch, which writes the voucher JSON, and getData, which reads
     * it back.
     */
    private static final String VOUCHER_DATA = "voucher_data";
    /**
     * Positions in R.array.voucher_usage_method; the dialog's click index is matched against them,
     * so the array order must agree.
     */
    private static final int USAGE_ONLINE = 0;
    private static final int USAGE_OFFLINE = 1;
    /**
     * Positions in R.array.voucher_return_method; only the first two have an action in
     * showChooseReturnDialog.
     */
    private static final int RETURN_ALL = 0;
    private static final int RETURN_PART = 1;
    private static final int RETURN_CANCEL = 2;
    private static final int CANCEL = 2;

    /**
     * Set by getData and read by every view and request method; initView uses it without a null
     * check, so the intent must carry the extra.
     */
    private VoucherMaster voucherData;
    private OptionsPickerView amountPickerView;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_voucher_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WMAUtility.setTransparentNavigation(mContext, btnBack);

        // getData must run before initView, which reads voucherData.
        getData();
        initView();
    }

    private void getData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String gson = getIntent().getExtras().getString(VOUCHER_DATA);
            // Reverses the Gson serialisation done in launch.
            voucherData = new Gson().fromJson(gson, VoucherMaster.class);
        }
    }

    private void initView() {
        ImageHelper.loadCommonImage(mContext, image, voucherData.getImageURL());
        // Only the voucher type ID "GVGift" turns the present icon on; nothing here hides it, so
        // the layout's own visibility applies to other types.
        if (TextUtils.equals(voucherData.getVoucherTypeID(), "GVGift")) {
            presentIcon.setVisibility(View.VISIBLE);
        }
        voucherDetailTitleLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        voucherDetailTitle.setText(voucherData.getProductName());
        voucherDetailDuration.setText(getString(R.string.myvoucherdetail_duration, voucherData.getUseEndFormattedDate()));
        remainAmount.setText(String.valueOf(voucherData.getRemainQuantity()));
        amount.setText(getString(R.string.myvoucherdetail_amount, String.valueOf(voucherData.getQuantity())));
        WMAUtility.loadLocalWebContent(mContext, description, voucherData.getDescription());
        setVoucherStatus();
    }

    private void setVoucherStatus() {
        // Only status "00" shows the action buttons; every other value hides them and shows the
        // status view, and an unlisted value shows it without setting any text.
        switch (voucherData.getStatusID()) {
            case "00": // 正常
                functionButtonLayout.setVisibility(View.VISIBLE);
                voucherStatusView.setVisibility(View.GONE);
                break;
            case "01": // 已使用完畢
                functionButtonLayout.setVisibility(View.GONE);
                voucherStatusView.setVisibility(View.VISIBLE);
                voucherStatusView.setText(R.string.g_myvoucher_runout);
                break;
            case "02": // 尚未開始
                functionButtonLayout.setVisibility(View.GONE);
                voucherStatusView.setVisibility(View.VISIBLE);
                voucherStatusView.setText(R.string.g_myvoucher_unstarted);
                break;
            case "03": // 已過期
                functionButtonLayout.setVisibility(View.GONE);
                voucherStatusView.setVisibility(View.VISIBLE);
                voucherStatusView.setText(R.string.g_myvoucher_expired);
                break;
            default:
                functionButtonLayout.setVisibility(View.GONE);
                voucherStatusView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showChooseUsageMethodDialog(VoucherMasterData newVoucherMasterData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.voucherchoose_chooseusagetitle));
        // which is the index of the tapped row; rows other than the two handled do nothing.
        builder.setItems(getResources().getStringArray(R.array.voucher_usage_method), (dialog, which) -> {
            switch (which) {
                case USAGE_ONLINE:
                    // Both paths pass a one-element list holding the copy with the chosen amount,
                    // not voucherData itself.
                    OrderSettingActivity.launch(mContext, Collections.singletonList(newVoucherMasterData));
                    break;
                case USAGE_OFFLINE:
                    VoucherCodeDialog.newInstance(mContext).showCouponCode(Collections.singletonList(newVoucherMasterData));
                    break;
            }
        });
        builder.create().show();
    }

    private void showAmountPickerView() {
        int totalAmount = voucherData.getRemainQuantity();
        // A remaining quantity of 0 passes this check and shows a picker with an empty option
        // list; a negative one shows no picker.
        if (totalAmount >= 0) {
            amountPickerView = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
                // The chosen amount goes on a new VoucherMasterData built from voucherData; the
                // picker never sets it on voucherData.
                VoucherMasterData newVoucherMasterData = new VoucherMasterData(voucherData);
                // Picker indexes start at 0 while amounts start at 1, so with 3 remaining the
                // options are "1", "2" and "3", and picking index 2 sets amount 3.
                newVoucherMasterData.setChosenAmount(options1 + 1);
                showChooseUsageMethodDialog(newVoucherMasterData);
            })
                    .setTitleText(getString(R.string.voucherchoose_chooseamounttitle))
                    .setSubmitText(getString(R.string.g_ok))
                    .setCancelText(getString(R.string.g_cancel))
                    .setSubmitColor(getResources().getColor(R.color.dark_gray))
                    .setCancelColor(getResources().getColor(R.color.light_gray))
                    .setTitleSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                    .setSubCalSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                    .setContentTextSize(getResources().getDimensionPixelSize(R.dimen.pickertextsize))
                    .build();
            amountPickerView.setPicker(Stream.of(generateAmountList(totalAmount)).map(String::valueOf).toList());
            amountPickerView.show();
        }
    }

    private List<Integer> generateAmountList(int amount) {
        // Inclusive range: 3 gives [1, 2, 3] and 0 gives an empty list.
        return IntStream.rangeClosed(1, amount).boxed().collect(Collectors.toList());
    }

    @OnClick(R.id.btn_history) // 交易紀錄
    void btnHistory() {
        MyVoucherHistoryActivity.launch(mContext, voucherData.getVoucherUID());
    }

    @OnClick(R.id.btn_transfer) // 禮券轉贈
    void btnTransfer() {
        // The regex matches a UID whose last three characters are 100, e.g. "A100" passes and
        // "A1001" does not; any other UID gets an explanatory dialog instead.
        if (Pattern.compile("^.*100$").matcher(voucherData.getVoucherUID()).matches()) {
            VoucherTransferActivity.launch(mContext, voucherData);
        } else {
            Utility.showCommonDialog(mContext, getString(R.string.myvoucherdetail_a_transfer_nonoriginalpurchaser));
        }
    }

    @OnClick(R.id.btn_return) // 禮券退貨
    void btnReturn() {
        // Same UID rule as for transfer.
        if (Pattern.compile("^.*100$").matcher(voucherData.getVoucherUID()).matches()) {
            showChooseReturnDialog();
        } else {
            Utility.showCommonDialog(mContext, getString(R.string.myvoucherdetail_a_return_nonoriginalpurchaser));
        }
    }

    @OnClick(R.id.btn_back)
    void btnBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_using) // 使用
    void btnUsing() {
        showAmountPickerView();
    }

    private void performGetOrderInfoByGiftVoucherNumberRequest(String voucherNo) {
        showProgressDialog();
        OrderInfoOfGCCANRequestParams params = new OrderInfoOfGCCANRequestParams();
        // The voucher number, not the UID, is sent as USN.
        params.setUSN(voucherNo);
        Gift_API.getInstance().getOrderInfoByGiftVoucherNumber(
                new GiftBaseBody<>(params),
                new WMAService<>(mContext, mGetOrderInfoByGiftVoucherNumberRequestListener));
    }

    private void showChooseReturnDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.myvoucherdetail_a_choosereturntitle));
        // Row 0 starts a full return through order info and row 1 a partial return through the
        // rebate query; any other row only closes the dialog.
        builder.setItems(getResources().getStringArray(R.array.voucher_return_method), (dialog, which) -> {
            switch (which) {
                case RETURN_ALL:
                    performGetOrderInfoByGiftVoucherNumberRequest(voucherData.getVoucherNo());
                    break;
                case RETURN_PART:
                    performVoucherRebateQueryRequest();
                    break;
            }
        });
        builder.create().show();
    }

    private void performVoucherRebateQueryRequest() {
        showProgressDialog();
        // The whole voucher is sent as the request body.
        Gift_API.getInstance().voucherRebateQuery(
                new GiftBaseBody<>(voucherData),
                new WMAService<>(mContext,
                        mVoucherRebateQueryRequestListener));
    }

    private WMARequestListener<OrderInfoOfGVVNOResponse> mGetOrderInfoByGiftVoucherNumberRequestListener
            = new WMARequestListener<OrderInfoOfGVVNOResponse>() {
        @Override
        public void onRequestSuccess(OrderInfoOfGVVNOResponse response) {
            // A full return opens the return screen with the fetched order info.
            MyVoucherReturnActivity.launch(mContext, response.getData());
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            // Codes 441, 442 and 443 replace the server message with a local string; any other
            // code keeps errorMessage as received.
            switch (errorCode) {
                case "441":
                    errorMessage = getString(R.string.myvoucherdetail_a_return441);
                    break;
                case "442":
                    errorMessage = getString(R.string.myvoucherdetail_a_return442);
                    break;
                case "443":
                    errorMessage = getString(R.string.myvoucherdetail_a_return443);
                    break;
            }
            Utility.showFailureDialog(mContext, isNetworkError, errorMessage);
        }

        @Override
        public void onRequestDone(String tag) {
            // Closes the progress dialog opened in performGetOrderInfoByGiftVoucherNumberRequest.
            dismissProgressDialog();
        }
    };
    private WMARequestListener<VoucherRebateQueryResponse> mVoucherRebateQueryRequestListener
            = new WMARequestListener<VoucherRebateQueryResponse>() {
        @Override
        public void onRequestSuccess(VoucherRebateQueryResponse response) {
            // A partial return first shows the amount from getTransCoAmt, and the dialog's button
            // listener opens the return screen with voucherData rather than the response.
            Utility.showTwoButtonCommonDialog(mContext, getString(R.string.myvoucherdetail_a_partreturnmsg, String.valueOf(response.getData().getTransCoAmt())),
                    (dialog, which) -> MyVoucherReturnActivity.launch(mContext, voucherData));
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            // The message is built from errorCode alone; the server's errorMessage is not shown.
            Utility.showFailureDialog(mContext, isNetworkError, getString(R.string.myvoucherreturn_a_failure, errorCode));
        }

        // Closes the progress dialog opened in performVoucherRebateQueryRequest.
        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }
    };

    public static void launch(Activity activity, VoucherMaster voucherData) {
        Intent intent = new Intent(activity, MyVoucherDetailActivity.class);
        // The voucher travels as a Gson JSON string under VOUCHER_DATA, and getData parses it
        // back.
        intent.putExtra(VOUCHER_DATA, new Gson().toJson(voucherData));
        activity.startActivity(intent);
    }

}
