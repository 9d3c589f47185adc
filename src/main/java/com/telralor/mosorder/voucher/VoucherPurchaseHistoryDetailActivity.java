/*
 * Shows the details of one gift voucher purchase. launch serializes a GiftVoucher to JSON in an
 * Intent extra, and onCreate reads it back into bean before requesting the order's info from
 * Gift_API by order number. A progress dialog covers the request: a failure opens a failure
 * dialog, a success hands the response to initView, and onRequestDone dismisses the dialog.
 * initView combines bean's fields with the response's TxMaster into a column of TextViews. The
 * carrier type, buyer identifier and NPOBAN values decide which invoice carrier lines appear.
 */
package com.telralor.mosorder.voucher;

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
import com.telralor.mosorder.model.giftvoucher.GiftVoucher;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class VoucherPurchaseHistoryDetailActivity extends BaseActivity {

    /**
     * Filled from the content layout by VoucherPurchaseHistoryDetailActivity_ViewBinding.
     */
    @BindView(R.id.left_layout)
    LinearLayout leftLayout;
    @BindView(R.id.order_type)
    TextView orderType;

    /**
     * Set only in getData; it stays null when the Intent carries no extras.
     */
    private GiftVoucher bean;

    /**
     * launch writes this key and getData reads it, so both must use the same key for the JSON to
     * round-trip.
     */
    private static final String VOUCHER_DATA = "voucher_data";

    @Override
    protected int getContentView() {
        return R.layout.fragment_voucher_history_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.voucherpurchasehistorydetail_title);
        // getData must run before the request, because the request reads the order number from
        // bean.
        getData();

        performGetOrderInfoRequest();
    }

    private void getData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Gson returns null for a null string, so a missing key leaves bean null.
            String jsonString = getIntent().getExtras().getString(VOUCHER_DATA);
            bean = new Gson().fromJson(jsonString, GiftVoucher.class);
        }
    }

    private void performGetOrderInfoRequest() {
        showProgressDialog();

        OrderInfoRequestParams requestParams = new OrderInfoRequestParams();
        requestParams.setOrderNo(bean.getOrderNo());
        requestParams.setTxSourceID("4");

        Gift_API gift_api = Gift_API.getInstance();
        // Results come back through mGetOrderInfoRequestListener, wrapped in a WMAService together
        // with this activity's context.
        gift_api.getOrderInfo(new GiftBaseBody<>(requestParams), new WMAService<>(mContext, mGetOrderInfoRequestListener));
    }

    /**
     * Created when the activity is constructed, so it already exists when
     * performGetOrderInfoRequest passes it on; the dialog is dismissed in onRequestDone rather
     * than in the success and failure branches.
     */
    private WMARequestListener mGetOrderInfoRequestListener = new WMARequestListener<OrderInfoResponse>() {
        @Override
        public void onRequestSuccess(OrderInfoResponse response) {
            initView(response);
        }

        @Override
        public void onRequestFailure(boolean isSystemMaintenance, String rtnCode, String errorMessage) {
            Utility.showFailureDialog(mContext, isSystemMaintenance, errorMessage);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }
    };

    /**
     * Creates twelve TextViews but adds only nine or ten: the carrier number, tax id and love code
     * lines exclude one another, and none of them is added when the empty-label case below
     * applies.
     */
    private void initView(OrderInfoResponse response) {
        TextView orderDate = new TextView(mContext);
        orderDate.setText(bean.getOrderDate());
        orderDate.setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
        orderDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.normal));
        TextView voucherNo = new TextView(mContext);
        TextView invoiceNumber = new TextView(mContext);
        TextView orderNo = new TextView(mContext);
        TextView promotionName = new TextView(mContext);
        TextView programName = new TextView(mContext);
        TextView payTypeNames = new TextView(mContext);
        TextView invoiceNo = new TextView(mContext);
        TextView carrierType = new TextView(mContext);
        TextView carrierNo = new TextView(mContext);
        TextView taxId = new TextView(mContext);
        TextView loveCode = new TextView(mContext);

        voucherNo.setText(mContext.getString(R.string.voucherpurchasehistorydetail_vouchernum, bean.getVoucherNo()));
        invoiceNumber.setText(mContext.getString(R.string.voucherpurchasehistorydetail_invoicenum, bean.getInvoiceNumber()));
        orderNo.setText(mContext.getString(R.string.voucherpurchasehistorydetail_orderno, bean.getOrderNo()));
        promotionName.setText(mContext.getString(R.string.voucherpurchasehistorydetail_promotion, bean.getPromotionName()));
        programName.setText(mContext.getString(R.string.voucherpurchasehistorydetail_program, bean.getProgramName()));
        payTypeNames.setText(mContext.getString(R.string.voucherpurchasehistorydetail_checkoutmethod, bean.getPayTypeName()));
        // Shows TxMaster's total amount, turned into text with String.valueOf, under the invoiceno
        // string resource.
        invoiceNo.setText(mContext.getString(R.string.voucherpurchasehistorydetail_invoiceno, String.valueOf(response.getData().getTxMaster().getTotalAmt())));

        // Read once because both switches below test it.
        String uniformInvoiceNum = response.getData().getTxMaster().getBuyerIdentifier();

        // Two carrier type codes map to fixed labels. For any other value, the tax id label is
        // used if the buyer identifier is non-empty and not ten zeros, otherwise the love code
        // label if NPOBAN is non-empty, otherwise the empty label. Example: carrier type "X" with
        // buyer identifier "0000000000" and NPOBAN "123" gets the love code label.
        switch (response.getData().getTxMaster().getCarrierType()) {
            case "1I0001":
                carrierType.setText(mContext.getString(R.string.voucherpurchasehistorydetail_carriertype, mContext.getString(R.string.voucherpurchasehistorydetail_type_moscarrier)));
                break;
            case "3J0002":
                carrierType.setText(mContext.getString(R.string.voucherpurchasehistorydetail_carriertype, mContext.getString(R.string.voucherpurchasehistorydetail_type_carrier)));
                break;
            default:
                if (!TextUtils.isEmpty(uniformInvoiceNum) && !TextUtils.equals(uniformInvoiceNum, "0000000000")) {
                    carrierType.setText(mContext.getString(R.string.voucherpurchasehistorydetail_carriertype, mContext.getString(R.string.voucherpurchasehistorydetail_type_taxid)));
                } else if (!TextUtils.isEmpty(response.getData().getTxMaster().getNPOBAN())) {
                    carrierType.setText(mContext.getString(R.string.voucherpurchasehistorydetail_carriertype, mContext.getString(R.string.voucherpurchasehistorydetail_type_lovecode)));
                } else {
                    carrierType.setText(mContext.getString(R.string.voucherpurchasehistorydetail_carriertype, mContext.getString(R.string.voucherpurchasehistorydetail_empty)));
                }
                break;
        }

        // Falls back to the empty string resource when CarrierId1 is empty. taxId and loveCode
        // have no fallback, but they are added only when their values pass the checks below.
        carrierNo.setText(mContext.getString(R.string.voucherpurchasehistorydetail_carrierno, TextUtils.isEmpty(response.getData().getTxMaster().getCarrierId1()) ? mContext.getString(R.string.voucherpurchasehistorydetail_empty) : response.getData().getTxMaster().getCarrierId1()));
        taxId.setText(mContext.getString(R.string.voucherpurchasehistorydetail_taxid, uniformInvoiceNum));
        loveCode.setText(mContext.getString(R.string.voucherpurchasehistorydetail_lovecode, response.getData().getTxMaster().getNPOBAN()));

        // Clears earlier lines so that running initView again does not duplicate them.
        leftLayout.removeAllViews();
        leftLayout.addView(orderDate);
        // As in the list adapter, margins are set after addView, once LinearLayout has assigned
        // layout params.
        setTextViewMarginBottom(orderDate, 8);
        leftLayout.addView(voucherNo);
        setTextViewMarginBottom(voucherNo, 4);
        leftLayout.addView(invoiceNumber);
        setTextViewMarginBottom(invoiceNumber, 4);
        leftLayout.addView(orderNo);
        setTextViewMarginBottom(orderNo, 4);
        leftLayout.addView(promotionName);
        setTextViewMarginBottom(promotionName, 4);
        leftLayout.addView(programName);
        setTextViewMarginBottom(programName, 4);
        leftLayout.addView(payTypeNames);
        setTextViewMarginBottom(payTypeNames, 4);
        leftLayout.addView(invoiceNo);
        setTextViewMarginBottom(invoiceNo, 4);
        leftLayout.addView(carrierType);
        setTextViewMarginBottom(carrierType, 4);

        // Repeats the first switch's conditions so the detail line matches the label: carrier
        // number for either carrier code, then tax id, then love code; the empty-label case adds
        // nothing. Any change to one switch must be mirrored in the other.
        switch (response.getData().getTxMaster().getCarrierType()) {
            case "1I0001":
            case "3J0002":
                leftLayout.addView(carrierNo);
                setTextViewMarginBottom(carrierNo, 4);
                break;
            default:
                if (!TextUtils.isEmpty(uniformInvoiceNum) && !TextUtils.equals(uniformInvoiceNum, "0000000000")) {
                    leftLayout.addView(taxId);
                    setTextViewMarginBottom(taxId, 4);
                } else if (!TextUtils.isEmpty(response.getData().getTxMaster().getNPOBAN())) {
                    leftLayout.addView(loveCode);
                    setTextViewMarginBottom(loveCode, 4);
                }
                break;
        }

        // Taken from bean, not from the response.
        orderType.setText(bean.getTxTypeName());
    }

    /**
     * Same helper as in the list adapter; it must be called after addView because it casts the
     * params that LinearLayout assigned.
     */
    private void setTextViewMarginBottom(TextView textView, int bottomPx) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, Utility.convertDpToPixel(bottomPx, mContext));
    }

    /**
     * Serializes the whole GiftVoucher with Gson so getData can rebuild it on the detail screen.
     */
    public static void launch(Activity activity, GiftVoucher bean) {
        Intent intent = new Intent(activity, VoucherPurchaseHistoryDetailActivity.class);
        intent.putExtra(VOUCHER_DATA, new Gson().toJson(bean));

        activity.startActivity(intent);
    }
}
