/*
 * Each launch method serializes its argument to JSON in one intent extra. onCreate parses both
 * extras back, and whichever is present decides the rows shown and the request sent. Tapping the
 * return button shows a progress dialog and sends voucherReturn or voucherRebate. Both requests
 * share returnRequestListener.
 */
package com.telralor.mosorder.model.giftvoucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.OrderInfoRequestParams;
import com.telralor.mosorder.model.gift.OrderInfoResponse;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

/**
 * Returns vouchers. Opened with the purchase order it returns the whole order (every voucher it
 * bought); opened with one voucher it returns the uses that voucher has left. Either way the amount
 * paid back is shown, then my vouchers open again.
 */
public class MyVoucherReturnActivity extends BaseActivity {

    /**
     * Each launch overload sets exactly one of these keys, so the other extra is absent.
     */
    private static final String ORDER_INFO = "order_info";
    private static final String VOUCHER_DATA = "voucher_data";

    private OrderInfoResponse.Results orderInfo;
    private VoucherMaster voucherData;

    /**
     * One listener serves both the whole-order return and the single-voucher rebate, because both
     * answer with VoucherRebateQueryResponse.
     */
    private WMARequestListener<VoucherRebateQueryResponse> returnRequestListener = new WMARequestListener<VoucherRebateQueryResponse>() {
        @Override
        public void onRequestSuccess(VoucherRebateQueryResponse response) {
            // Shows getTransCoAmt in the dialog. Its button relaunches MyVoucherActivity, and
            // CLEAR_TOP closes this screen if that activity is below it in the task.
            Utility.showForceCommonDialog(mContext, getString(R.string.myvoucherreturn_a_success, String.valueOf(response.getData().getTransCoAmt())),
                    (dialog, which) -> MyVoucherActivity.launch(mContext));
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {
            // errorCode goes into the message. The screen stays open, and the button can be
            // pressed again.
            Utility.showFailureDialog(mContext, isApiError, getString(R.string.myvoucherreturn_a_failure, errorCode));
        }

        @Override
        public void onRequestDone(String tag) {
            // Dismisses the progress dialog opened in performReturnRequest.
            dismissProgressDialog();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_my_voucher_return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.myvoucherreturn_title);
        Gson gson = new Gson();
        // For a missing key, getStringExtra returns null and Gson then returns null. After a
        // launch method, exactly one of the two fields is set.
        orderInfo = gson.fromJson(getIntent().getStringExtra(ORDER_INFO), OrderInfoResponse.Results.class);
        voucherData = gson.fromJson(getIntent().getStringExtra(VOUCHER_DATA), VoucherMaster.class);

        LinearLayout infoLayout = findViewById(R.id.info_layout);
        TextView note = findViewById(R.id.note);
        // orderInfo is checked first, so if the intent held both extras, the whole order would
        // win.
        if (orderInfo != null) {
            addRow(infoLayout, getString(R.string.voucherpurchasehistorydetail_orderno, orderInfo.getTxMaster().getOrderNo()));
            addRow(infoLayout, getString(R.string.myvoucherreturn_amount, String.valueOf(orderInfo.getTxMaster().getTotalAmt())));
            note.setText(R.string.myvoucherreturn_note_all);
        } else {
            addRow(infoLayout, voucherData.getProductName());
            addRow(infoLayout, getString(R.string.voucherpurchasehistorydetail_vouchernum, voucherData.getVoucherNo()));
            addRow(infoLayout, getString(R.string.myvoucher_remainamount, String.valueOf(voucherData.getRemainQuantity())));
            note.setText(R.string.myvoucherreturn_note_part);
        }
        findViewById(R.id.btn_return).setOnClickListener(v -> performReturnRequest());
    }

    private void addRow(LinearLayout layout, String text) {
        TextView row = new TextView(mContext);
        row.setText(text);
        // setTextSize takes sp, but the padding is in raw pixels, so the padding's on-screen size
        // varies with display density.
        row.setTextSize(15);
        row.setPadding(0, 4, 0, 4);
        layout.addView(row);
    }

    private void performReturnRequest() {
        showProgressDialog();
        if (orderInfo != null) {
            OrderInfoRequestParams params = new OrderInfoRequestParams();
            params.setOrderNo(orderInfo.getTxMaster().getOrderNo());
            params.setTxSourceID("4");
            Gift_API.getInstance().voucherReturn(new GiftBaseBody<>(params), new WMAService<>(mContext, returnRequestListener));
        } else {
            // The VoucherMaster parsed from the intent is wrapped in the body directly, and no
            // field is changed here.
            Gift_API.getInstance().voucherRebate(new GiftBaseBody<>(voucherData), new WMAService<>(mContext, returnRequestListener));
        }
    }

    /** Returns the whole purchase order (from its voucher's order info). */
    public static void launch(Activity activity, OrderInfoResponse.Results orderInfo) {
        Intent intent = new Intent(activity, MyVoucherReturnActivity.class);
        // Gson turns the object into a JSON string so it fits a String extra. onCreate parses it
        // back into a new instance.
        intent.putExtra(ORDER_INFO, new Gson().toJson(orderInfo));
        activity.startActivity(intent);
    }

    /** Returns the uses the voucher has left. */
    public static void launch(Activity activity, VoucherMaster voucherData) {
        Intent intent = new Intent(activity, MyVoucherReturnActivity.class);
        intent.putExtra(VOUCHER_DATA, new Gson().toJson(voucherData));
        activity.startActivity(intent);
    }
}
