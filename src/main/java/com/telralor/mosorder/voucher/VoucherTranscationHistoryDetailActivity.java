/*
 * Shows the detail of one voucher transaction. The caller passes the transaction as JSON through
 * launch, getData turns it back into a VoucherTxData, and onCreate then asks the gift API for the
 * order info of that order number. When the request succeeds, initView fills leftLayout with one
 * TextView per field, mixing values from the passed transaction with carrier and buyer values from
 * the order-info response. A progress dialog stays up from the request until onRequestDone. bean
 * is read by both the request and initView, so getData has to run first.
 */
package com.telralor.mosorder.voucher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.OrderInfoRequestParams;
import com.telralor.mosorder.model.gift.OrderInfoResponse;
import com.telralor.mosorder.model.giftvoucher.VoucherTxData;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class VoucherTranscationHistoryDetailActivity extends BaseActivity {

    //UI
    @BindView(R.id.left_layout) LinearLayout leftLayout;

    //Extra
    private static final String TX_DATA = "tx_data";

    //变量
    private VoucherTxData bean;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置标题

        setTitle(R.string.vouchertransactionhistorydetail_title);

        // Must come after getData, because the request reads the order number from bean.
        getData();
        performGetOrderInfoRequest();
    }

    @Override protected int getContentView() {
        return R.layout.fragment_voucher_history_detail;
    }


    /**
     * Reverses launch: reads the JSON string stored under TX_DATA and parses it with Gson into a
     * VoucherTxData.
     */
    private void getData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String data = bundle.getString(TX_DATA);

            bean = new Gson().fromJson(data, VoucherTxData.class);
        }
    }

    /**
     * Opens the progress dialog, then posts an order-info request keyed by bean's order number
     * with the source ID set to "4"; the result arrives in mGetOrderInfoRequestListener.
     */
    private void performGetOrderInfoRequest() {
        showProgressDialog();

        OrderInfoRequestParams params = new OrderInfoRequestParams();

        params.setOrderNo(bean.getOrderNo());
        params.setTxSourceID("4");

        Gift_API.getInstance().getOrderInfo(new GiftBaseBody<>(params), new WMAService<>(mContext, mGetOrderInfoRequestListener));
    }

    /**
     * Success builds the screen from the response, failure shows the returned message in a dialog,
     * and onRequestDone closes the progress dialog opened by performGetOrderInfoRequest.
     */
    private WMARequestListener mGetOrderInfoRequestListener = new WMARequestListener<OrderInfoResponse>() {
        @Override
        public void onRequestSuccess(OrderInfoResponse response) {
            initView(response);
        }

        @Override
        public void onRequestFailure(boolean flag, String code, String message) {
            Utility.showFailureDialog(mContext, flag, message);
        }

        @Override
        public void onRequestDone(String result) {
            dismissProgressDialog();
        }
    };


    @SuppressLint("StringFormatMatches")
    private void initView(OrderInfoResponse response) {
        // Only the first three rows get dark gray text at the normal dimension in pixels; the
        // later rows keep the TextView defaults.
        TextView orderDate = new TextView(mContext);
        orderDate.setText(bean.getOrderDate());
        orderDate.setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
        orderDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.normal));

        TextView rName = new TextView(mContext);
        rName.setText(bean.getRName());
        rName.setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
        rName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.normal));

        TextView orderNo = new TextView(mContext);
        orderNo.setText(bean.getOrderNo());
        orderNo.setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
        orderNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.normal));

        TextView voucherNum = new TextView(mContext);
        voucherNum.setText(mContext.getString(R.string.vouchertransactionhistorydetail_vouchernum, bean.getVoucherNo()));

        TextView saleno = new TextView(mContext);
        saleno.setText(mContext.getString(R.string.vouchertransactionhistorydetail_salesno, String.valueOf(bean.getSalesNo())));

        TextView amount = new TextView(mContext);
        amount.setText(mContext.getString(R.string.vouchertransactionhistorydetail_amount, String.valueOf(bean.getUsageQuantity())));

        TextView status = new TextView(mContext);
        status.setText(mContext.getString(R.string.vouchertransactionhistorydetail_status, String.valueOf(bean.getTxStatusID())));

        TextView invoiceNo = new TextView(mContext);
        TextView carrierType = new TextView(mContext);
        TextView carrierNo = new TextView(mContext);
        TextView taxID = new TextView(mContext);

        invoiceNo.setText(mContext.getString(R.string.vouchertransactionhistorydetail_invoiceno,String.valueOf(response.getData().getTxMaster().getTotalAmt())));

        //载具为空或者不合法
        switch (response.getData().getTxMaster().getCarrierType()) {
            case "1I0001":
                carrierType.setText(mContext.getString(R.string.vouchertransactionhistorydetail_carriertype, mContext.getString(R.string.vouchertransactionhistorydetail_moscarrier)));
                break;
            case "3J0002":
                carrierType.setText(mContext.getString(R.string.vouchertransactionhistorydetail_carriertype, mContext.getString(R.string.vouchertransactionhistorydetail_carrier)));
                break;
            default:
                carrierType.setText(mContext.getString(R.string.vouchertransactionhistorydetail_carriertype, mContext.getString(R.string.voucherpurchasehistorydetail_empty)));
                break;
        }

        // TextUtils.isEmpty treats null and "" alike, so in either case the placeholder is shown
        // instead of a blank carrier number.
        String carryID = "";
        if(!TextUtils.isEmpty(response.getData().getTxMaster().getCarrierId1())){
            carryID = response.getData().getTxMaster().getCarrierId1();
        }else{
            carryID = mContext.getString(R.string.voucherpurchasehistorydetail_empty);
        }

        carrierNo.setText(mContext.getString(R.string.vouchertransactionhistorydetail_carrierno, carryID));

        taxID.setText(mContext.getString(R.string.vouchertransactionhistorydetail_taxid,response.getData().getTxMaster().getBuyerIdentifier()));

        // Clearing first keeps rows from piling up if initView runs again for another response.
        leftLayout.removeAllViews();
        leftLayout.addView(orderDate);
        // 8 dp under the date and under the order number separates the groups; the other rows use
        // 4 dp.
        setTextViewMarginBottom(orderDate, 8);

        leftLayout.addView(rName);
        setTextViewMarginBottom(rName, 4);

        leftLayout.addView(orderNo);
        setTextViewMarginBottom(orderNo, 8);

        leftLayout.addView(voucherNum);
        setTextViewMarginBottom(voucherNum, 4);

        leftLayout.addView(saleno);
        setTextViewMarginBottom(saleno, 4);

        leftLayout.addView(amount);
        setTextViewMarginBottom(amount, 4);

        leftLayout.addView(status);

        leftLayout.addView(invoiceNo);
        setTextViewMarginBottom(invoiceNo, 4);

        leftLayout.addView(carrierType);
        setTextViewMarginBottom(carrierType, 4);

        leftLayout.addView(carrierNo);
        setTextViewMarginBottom(carrierNo, 4);

        leftLayout.addView(taxID);
        setTextViewMarginBottom(taxID, 4);
    }

    /**
     * Converts dp to pixels with Utility.convertDpToPixel and sets that as the bottom margin. It
     * must run after addView, because a TextView made in code gets its LinearLayout.LayoutParams
     * only when the LinearLayout adds it; before that the cast would receive null.
     */
    private void setTextViewMarginBottom(TextView textView, int dp) {
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, 0, 0, Utility.convertDpToPixel(dp, mContext));
    }

    /**
     * Entry point for callers: serializes bean to JSON under TX_DATA, and getData builds its own
     * VoucherTxData from that string.
     */
    public static void launch(Activity activity, VoucherTxData bean) {
        Intent intent = new Intent(activity, VoucherTranscationHistoryDetailActivity.class);
        intent.putExtra(TX_DATA, new Gson().toJson(bean));
        activity.startActivity(intent);
    }

}
