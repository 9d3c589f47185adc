/*
 * Shows the point-change history of one stamp event, taking the event number from the launch
 * Intent. onCreate reads the number, builds the list and its adapter, then sends one request. The
 * result is appended to the adapter, a failure shows a dialog, and the progress dialog is
 * dismissed in onRequestDone.
 */
package com.telralor.mosorder.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.model.event.stamp.ChangePointHistoryBody;
import com.telralor.mosorder.model.event.stamp.ChangePointHistoryResponse;
import com.telralor.mosorder.model.local.StampEventHistoryData;
import com.telralor.mosorder.network.event.EventAPI;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

public class StampEventHistoryActivity extends BaseActivity {

    /**
     * Intent extra key shared by launch and initData.
     */
    private static final String ACTIVITY_NO = "activity_no";

    private String mActivityNo;
    private StampEventHistoryRecyclerAdapter mRecyclerAdapter;

    @BindView(R.id.event_history_list)
    RecyclerView mEventHistoryList;

    @Override
    protected int getContentView() {
        return R.layout.activity_stamp_event_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the request, so the adapter exists when onRequestSuccess calls
        // addAll.
        initData();
        initView();
        performChangePointHistoryRequest();
    }

    private void initData() {
        // mActivityNo stays null when there is no Intent or extra.
        if (getIntent() != null) {
            mActivityNo = getIntent().getStringExtra(ACTIVITY_NO);
        }
    }

    private void initView() {
        setTitle(R.string.stampeventhistory_title);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        // The divider follows the layout manager's orientation, which is vertical by default.
        DividerItemDecoration mItemDecoration = new DividerItemDecoration(mContext, mLayoutManager.getOrientation());
        mItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));
        mRecyclerAdapter = new StampEventHistoryRecyclerAdapter(mContext);
        mEventHistoryList.setLayoutManager(mLayoutManager);
        mEventHistoryList.setAdapter(mRecyclerAdapter);
        mEventHistoryList.addItemDecoration(mItemDecoration);
    }

    private void performChangePointHistoryRequest() {
        // With a null or empty number no request is sent and no progress dialog opens, so the list
        // stays empty.
        if (!TextUtils.isEmpty(mActivityNo)) {
            ChangePointHistoryBody body = new ChangePointHistoryBody(mActivityNo);
            showProgressDialog();
            // WMAService routes the outcome to the listener field below.
            EventAPI.getInstance().changePointHistory(body, new WMAService(mContext, mChangePointHistoryRequestListener));
        }
    }

    /**
     * This field is initialised when the activity is constructed, before onCreate, so it is not
     * null when the request is sent.
     */
    private WMARequestListener mChangePointHistoryRequestListener = new WMARequestListener<ChangePointHistoryResponse>() {
        @Override
        public void onRequestSuccess(ChangePointHistoryResponse response) {
            // An empty response leaves the list unchanged; nothing is shown to the user.
            if (!response.isEmpty()) {
                List<StampEventHistoryData> dataList = new ArrayList<>();
                for (ChangePointHistoryResponse.Results results : response.getData()) {
                    dataList.add(new StampEventHistoryData(results));
                }
                // Appends; each call to this method adds the rows again, since the list is never
                // cleared.
                mRecyclerAdapter.addAll(dataList);
            }
        }

        @Override
        public void onRequestFailure(boolean isServerError, String statusCode, String errorMsg) {
            Mos_API.showFailureDialog(mContext, isServerError, errorMsg);
        }

        @Override
        public void onRequestDone(String apiName) {
            // The progress dialog opened before the request is closed here, in the request's
            // completion callback.
            dismissProgressDialog();
        }
    };

    /**
     * Puts the event number into the Intent, where initData reads it under the same key.
     */
    public static void launch(Context context, String activityNo) {
        Intent mIntent = new Intent(context, StampEventHistoryActivity.class);

        mIntent.putExtra(ACTIVITY_NO, activityNo);
        context.startActivity(mIntent);
    }
}
