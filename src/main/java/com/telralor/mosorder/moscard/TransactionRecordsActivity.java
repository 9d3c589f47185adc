/*
 * Loads the transaction history of one card and shows it in a list, fetching it page by page from
 * a SOAP service. onCreate reads the card number from the launch intent, clears ten parallel
 * string lists and requests page 0. Each successful response appends one entry per record to every
 * list. While the server reports a non-negative next offset and the page had rows, the listener
 * requests the next page. When paging stops or a request fails, showRecords joins the lists by
 * index into adapter rows, sets a fresh adapter, hides the progress dialog and switches the empty
 * view. The lists and nowOffset are state shared by the listener and showRecords.
 */
package com.telralor.mosorder.moscard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.MyApplication;
import com.telralor.mosorder.R;
import com.telralor.mosorder.member.MemberHelper;
import com.telralor.mosorder.model.soap.wsTransData;
import com.telralor.mosorder.model.soap.wsTransDataResponse;
import com.telralor.mosorder.network.mos.Mos_API;
import com.telralor.mosorder.network.soap.SoapAPI;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

public class TransactionRecordsActivity extends BaseActivity {

    /**
     * Intent extra key: launch writes the card number under it and getData reads it back.
     */
    public static final String CARD_NUMBER = "card_number";

    private static final String TAG = "TransRecords";

    @BindView(R.id.listview)
    ListView listView;

    @BindView(R.id.empty_view)
    ViewGroup emptyView;

    private TransactionRecordsAdapter adapter;

    /**
     * Sent with every page request; getData replaces it with the intent extra, which is null when
     * the extra is absent.
     */
    String cardNumber = "";

    /**
     * One list per record field; index i in all ten lists belongs to the same record, and
     * showRecords reads them all with one shared index, so they must stay the same length.
     */
    private List<String> retailerNameList = new ArrayList<>();
    private List<String> transTypeDescList = new ArrayList<>();
    private List<String> transDateList = new ArrayList<>();
    private List<String> transTimeList = new ArrayList<>();
    private List<String> transAmountList = new ArrayList<>();
    private List<String> consumeGoldList = new ArrayList<>();
    private List<String> promotionGoldList = new ArrayList<>();
    private List<String> redeemGoldList = new ArrayList<>();
    private List<String> machineNoList = new ArrayList<>();
    private List<String> saleNoList = new ArrayList<>();
    /**
     * Page index of the latest request: it starts at 0 and goes up by one for each further page,
     * independent of the numeric value of the response's next offset.
     */
    private int nowOffset = 0;

    /**
     * Cleared and rebuilt on every showRecords call, so calling it again after a failure does not
     * duplicate rows.
     */
    List<TransactionRecordsAdapter.TransactionRecordsAdapterData> adapterDataList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_transaction_records;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.transaction_records);
        // getData has to run before the first request, because the request reads cardNumber.
        getData();

        performGetTransDataRequest(nowOffset);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).sendTrackerScreen(getString(R.string.ga_screen_mos_card_transaction_record));
    }

    protected void getData() {
        if (getIntent() == null) {
            this.finish();
        }

        cardNumber = getIntent().getStringExtra(CARD_NUMBER);

        Log.d(TAG, "cardNumber:" + cardNumber);
        this.retailerNameList.clear();
        this.transTypeDescList.clear();
        this.transDateList.clear();
        this.transTimeList.clear();
        this.transAmountList.clear();
        this.consumeGoldList.clear();
        this.promotionGoldList.clear();
        this.redeemGoldList.clear();
        this.machineNoList.clear();
        this.saleNoList.clear();
    }

    /** Shows the rows of every page received so far, or the empty view when there are none. */
    private void showRecords() {
        adapterDataList.clear();
        for (int i = 0; i < retailerNameList.size(); ++i) {
            Log.d(TAG, "adapterDataList. i:" + i + ", retailerName:" + retailerNameList.get(i) +
                ", consumeGoldList:" + consumeGoldList.get(i) + ", promotionGoldList:" + promotionGoldList.get(i) +
                ", redeemGoldList:" + redeemGoldList.get(i) + ", transAmount:" + transAmountList.get(i) +
                ", machineNoList:" + machineNoList.get(i) + ", saleNoList:" + saleNoList.get(i));
            // Date and time are merged into one time text through the g_time format string;
            // transAmountList fills the amount field, which the adapter formats as money later.
            adapterDataList.add(new TransactionRecordsAdapter.TransactionRecordsAdapterData(retailerNameList.get(i),
                    getString(R.string.g_time, transDateList.get(i), transTimeList.get(i)),
                    consumeGoldList.get(i), promotionGoldList.get(i), redeemGoldList.get(i), transTypeDescList.get(i),
                    transAmountList.get(i), machineNoList.get(i), saleNoList.get(i)));
        }

        adapter = new TransactionRecordsAdapter(TransactionRecordsActivity.this, adapterDataList);
        adapter.notifyDataSetChanged();

        listView.setAdapter(adapter);
        // Each page request shows the progress dialog, and it is dismissed only here or on the
        // error-result path, so it stays up across the whole chain of page requests.
        dismissProgressDialog();
        initViews();
    }

    /**
     * Shows the empty view when no rows came back. It is called only after the adapter is set, on
     * the last page or on a failure.
     */
    protected void initViews() {

        Log.d(TAG, "adapterDataList size:" + adapterDataList.size());
        if (adapterDataList.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.listView.setItemsCanFocus(true);
        }
    }

    private void performGetTransDataRequest(int offset) {
        showProgressDialog();

        // The request carries the member token, the card number and the page offset as a decimal
        // string; offset 2 is sent as "2".
        wsTransData params = new wsTransData(
                MemberHelper.getToken(this),
                cardNumber,
                Integer.toString(offset)
        );

        // The reply goes to mWsTransDataRequestListener, which decides whether another page is
        // fetched.
        SoapAPI.getInstance().wsTransData(params, new WMAService<>(mContext, mWsTransDataRequestListener));
    }

    private WMARequestListener<wsTransDataResponse> mWsTransDataRequestListener = new WMARequestListener<wsTransDataResponse>() {
        @Override
        public void onRequestSuccess(wsTransDataResponse response) {

            boolean mResultType = response.getResultType();

            if (mResultType) {

                Log.d(TAG, "wsTransDataTask finish. offset:" + nowOffset);
                // The loop bound is the size of the retailer name list, and every other response
                // list is read with the same index, so each must be at least that long.
                for (int i = 0; i < response.getRetailerNameList().size(); ++i) {

                    Log.d(TAG, response.getTransDateList().get(i) + " " + response.getTransTimeList().get(i) +
                            ", trans:" + response.getTransEVList().get(i));

                    retailerNameList.add(response.getRetailerNameList().get(i));
                    transTypeDescList.add(response.getTransTypeDescList().get(i));
                    transDateList.add(response.getTransDateList().get(i));
                    transTimeList.add(response.getTransTimeList().get(i));
                    transAmountList.add(response.getTransEVList().get(i));
                    consumeGoldList.add(response.getConsumeGoldList().get(i));
                    promotionGoldList.add(response.getPromotionGoldList().get(i));
                    redeemGoldList.add(response.getRedeemGoldList().get(i));
                    machineNoList.add(response.getMachineNoList().get(i));
                    saleNoList.add(response.getSaleNoList().get(i));
                }

                // if NextOffset >= 0 && retailerNameList not empty
                if (Integer.parseInt(response.getNextOffset()) > -1 && response.getRetailerNameList().size() != 0) {
                    nowOffset++;
                    performGetTransDataRequest(nowOffset);
                } else {
                    showRecords();
                }
            } else {
                // On an error result, only the dialog is closed and the error is shown; rows
                // collected from earlier pages are not put into the list.
                dismissProgressDialog();

                MemberHelper.errorDialog(TransactionRecordsActivity.this, response.getErrorCode(), null, response.getErrorMsg());
            }
        }

        @Override
        public void onRequestFailure(boolean isFaultResponse, String errorCode, String errorMessage) {
            // The pages that did arrive are shown, and the failure.
            showRecords();
            Mos_API.showFailureDialog(mContext, isFaultResponse, errorMessage);
        }

        @Override
        public void onRequestDone(String methodName) {

        }
    };

    /**
     * Starts the screen for the given card, passing the card number as the CARD_NUMBER extra.
     */
    public static void launch(Activity activity, String cardNumber) {
        Intent launch = new Intent(activity, TransactionRecordsActivity.class);
        launch.putExtra(CARD_NUMBER, cardNumber);
        activity.startActivity(launch);
    }
}
