/*
 * Shows one gift-card order and, after the user confirms, asks the gift API to return it. launch
 * serialises the order's Results to JSON in an intent extra. onCreate parses it back, keeps its
 * TxMaster and builds a read-only form from it. The return button opens a two-button dialog whose
 * positive action calls performReturnRequest; that method shows a progress dialog, which
 * returnRequestListener closes when the request is done. On success a dialog the user cannot
 * cancel sends them back to the gift hub, closing the screens above it.
 */
package com.telralor.mosorder.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixletia.widget.FormView;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.form.LineItem;
import com.telralor.mosorder.formnew.HeaderItem;
import com.telralor.mosorder.formnew.TextItem;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.gift.GiftBaseBody;
import com.telralor.mosorder.model.gift.OrderInfoRequestParams;
import com.telralor.mosorder.model.gift.OrderInfoResponse;
import com.telralor.mosorder.model.gift.TxMaster;
import com.telralor.mosorder.network.gift.Gift_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

/**
 * The return of a gift-card purchase: shows the order the card was bought with and, once
 * confirmed, returns it (every card of the order) for a refund.
 */
public class GiftReturnActivity extends BaseActivity {

    /**
     * Intent extra key under which launch stores the order as JSON and onCreate reads it back.
     */
    private static final String ORDER_INFO = "order_info";

    /**
     * Master record of the order, set in onCreate; performReturnRequest takes the order number
     * from it.
     */
    private TxMaster txMaster;

    private WMARequestListener<OrderInfoResponse> returnRequestListener = new WMARequestListener<OrderInfoResponse>() {
        @Override
        public void onRequestSuccess(OrderInfoResponse response) {
            Utility.showForceCommonDialog(mContext, getString(R.string.giftreturn_a_success),
                    (dialog, which) -> MyGiftActivity.launchClearTop(mContext));
        }

        @Override
        public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {
            String msg = errorMessage;
            // Codes 441, 442 and 443 replace the server message with a local string; any other
            // code keeps errorMessage as the dialog text.
            switch (errorCode) {
                case "441":
                    msg = getString(R.string.giftdetail_a_return441);
                    break;
                case "442":
                    msg = getString(R.string.giftdetail_a_return442);
                    break;
                case "443":
                    msg = getString(R.string.giftdetail_a_return443);
                    break;
            }
            Utility.showFailureDialog(mContext, isApiError, msg);
        }

        @Override
        public void onRequestDone(String tag) {
            // Closes the progress dialog that performReturnRequest opened.
            dismissProgressDialog();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_gift_return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.giftreturn_title);
        // The extra holds the JSON written by launch, and Gson maps it back to the same Results
        // type.
        OrderInfoResponse.Results info = new Gson().fromJson(getIntent().getStringExtra(ORDER_INFO), OrderInfoResponse.Results.class);
        txMaster = info.getTxMaster();

        FormView.Adapter adapter = new FormView.Adapter();
        adapter.add(new HeaderItem(mContext, R.string.giftreturn_remind));
        adapter.add(new LineItem(this, Utility.convertDpToPixel(this), R.color.background));
        adapter.add(row(R.string.giftreturn_orderno, txMaster.getOrderNo()));
        // The 'T' between date and time is replaced by a space, so a value shaped like
        // yyyy-MM-ddTHH:mm:ss reads as yyyy-MM-dd HH:mm:ss; a null date shows as empty.
        adapter.add(row(R.string.giftreturn_orderdate, txMaster.getOrderDate() == null ? "" : txMaster.getOrderDate().replace('T', ' ')));
        adapter.add(row(R.string.giftreturn_amount, getString(R.string.g_money, String.valueOf(txMaster.getTotalAmt()))));
        // Without a carrier id the row shows the no-carrier text instead of a blank value.
        adapter.add(row(R.string.giftreturn_carrier, TextUtils.isEmpty(txMaster.getCarrierId1())
                ? getString(R.string.giftreturn_nocarrier) : txMaster.getCarrierId1()));
        FormView formView = findViewById(R.id.form_view);
        formView.setAdapter(adapter);

        // The return request is sent only from the dialog's confirming button, never from the tap
        // itself.
        findViewById(R.id.btn_return).setOnClickListener(v -> Utility.showTwoButtonCommonDialog(mContext,
                getString(R.string.giftreturn_a_confirm), (dialog, which) -> performReturnRequest()));
    }

    /**
     * Builds a detail row: the title, its value text, and setNoNext applied, as every order row
     * here uses.
     */
    private TextItem row(int titleId, String text) {
        TextItem item = new TextItem(mContext, titleId);
        item.setContentText(text);
        item.setNoNext();
        return item;
    }

    private void performReturnRequest() {
        showProgressDialog();
        OrderInfoRequestParams params = new OrderInfoRequestParams();
        params.setOrderNo(txMaster.getOrderNo());
        // Source id "4" is sent as is, the same value TempGift puts in each order it builds.
        params.setTxSourceID("4");
        // The params travel wrapped in GiftBaseBody, and WMAService hands the outcome to
        // returnRequestListener.
        Gift_API.getInstance().giftCardReturn(new GiftBaseBody<>(params), new WMAService<>(mContext, returnRequestListener));
    }

    public static void launch(Activity activity, OrderInfoResponse.Results orderInfo) {
        Intent intent = new Intent(activity, GiftReturnActivity.class);
        // The order travels as a JSON string, so Results must survive a Gson round trip for
        // onCreate to rebuild it.
        intent.putExtra(ORDER_INFO, new Gson().toJson(orderInfo));
        activity.startActivity(intent);
    }
}
