/*
 * Shows one stamp-card event: it asks the server for the member's points and the event's reward
 * tiers, then draws a four-column grid with one cell per point. onCreate reads the activity
 * number, sets up the grid and sends the request. The response listener stores the result in
 * mActivityDetailData and calls setStampEvent, which builds the cell list. The single-top
 * launchers reuse an existing instance: onNewIntent clears the grid, reloads using the activity
 * number kept from the first launch, and can open the coupon list. If no instance exists yet, the
 * new one has no activity number and makes no request.
 */
package com.telralor.mosorder.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.membercoupon.MemberCouponActivity;
import com.telralor.mosorder.model.event.stamp.BodyListBean;
import com.telralor.mosorder.model.event.stamp.PointByOneBody;
import com.telralor.mosorder.model.event.stamp.PointByOneResponse;
import com.telralor.mosorder.model.local.StampCardData;
import com.telralor.mosorder.network.event.EventAPI;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

import java.util.ArrayList;
import java.util.List;

public class StampCardActivity extends BaseActivity {

    /**
     * Intent extra keys shared by the launchers and by initData or onNewIntent.
     */
    private static final String ACTIVITY_NO = "activityNo";
    private static final String SHOW_COUPON_LIST = "show_coupon_list";

    @BindView(R.id.event_image)
    ImageView mEventImage;
    @BindView(R.id.event_stamp_grid)
    RecyclerView mEventStampGrid;
    @BindView(R.id.stamp_count)
    TextView mStampCount;

    private StampCardRecyclerAdapter mRecyclerAdapter;
    private String mActivityNo;

    /**
     * Grid column count; it sizes both the GridLayoutManager and the number of cells built in
     * setStampEvent.
     */
    private int mColumnPerRow;
    /**
     * Null until the first successful response; ruleClick checks it before using it.
     */
    private PointByOneResponse.Results mActivityDetailData;

    @Override
    protected int getContentView() {
        return R.layout.activity_stamp_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        performPointByOneRequest();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The grid is cleared first because setStampEvent appends with addAll; without this the
        // reloaded cells would follow the old ones.
        mRecyclerAdapter.clear();
        performPointByOneRequest();

        // Only launchSingleTopAndShowCoupon sets this flag, so coupons open only on that route.
        if (intent != null) {
            boolean showCouponList = intent.getBooleanExtra(SHOW_COUPON_LIST, false);
            // 是否要顯示點數贈送折價券
            if (showCouponList)
                MemberCouponActivity.launch(mContext);
        }
    }

    private void initData() {
        if (getIntent() != null)
            mActivityNo = getIntent().getStringExtra(ACTIVITY_NO);
        // Must be set before initView creates the GridLayoutManager with it.
        mColumnPerRow = 4;
    }

    private void initView() {
        setTitle(R.string.stampcard_title);
        mRecyclerAdapter = new StampCardRecyclerAdapter(mContext);
        // The listener receives the cell's point value (position + 1), which is passed on as the
        // reward point.
        mRecyclerAdapter.setItemClickListener(rewardPoint -> {
            // 點開兌換列表
            StampEventRedeemListActivity.launch(mContext, mActivityNo, rewardPoint);
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, mColumnPerRow);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        ViewCompat.setNestedScrollingEnabled(mEventStampGrid, false);
        mEventStampGrid.setHasFixedSize(true);
        mEventStampGrid.setLayoutManager(gridLayoutManager);
        mEventStampGrid.setAdapter(mRecyclerAdapter);
    }

    private void setStampEvent() {
        // The label shows the raw member point, while the grid below counts a negative value as
        // zero.
        mStampCount.setText(getString(R.string.stampcard_points, mActivityDetailData.getMemberPoint()));
        ImageHelper.loadImage(mContext, mEventImage, mActivityDetailData.getPictureUrl());

        // 將 point 放入 list
        List<Integer> pointList = new ArrayList<>();
        // 得到最大的點數
        int maxPoint = 0;
        // Collects every tier's point for the reward-cell test and tracks the highest tier.
        for (BodyListBean item : mActivityDetailData.getBodyList()) {
            if (item.getPoint() > maxPoint)
                maxPoint = item.getPoint();
            pointList.add(item.getPoint());
        }

        // 判斷 會員點數 >= 最大的點數
        int memberPoint = 0;
        if (mActivityDetailData.getMemberPoint() >= 0)
            memberPoint = mActivityDetailData.getMemberPoint();
        // The grid must cover the larger of the member's points and the highest tier. For example,
        // tiers 5, 10 and 20 with 7 points give bound 20; 25 points give bound 25.
        int bound = maxPoint <= memberPoint ? mActivityDetailData.getMemberPoint() : maxPoint;
        // The +1 adds an empty last row. Bound 20 gives ceil(20/4)+1 = 6 rows (24 cells); bound 25
        // gives ceil(6.25)+1 = 8 rows (32 cells).
        int rowPerColumn = (int) Math.ceil((float) bound / mColumnPerRow) + 1; // 最後空列

        // 產生存點資料
        List<StampCardData> result = new ArrayList<>();
        // Cell i stands for point i+1. With 7 points, cells 0 to 6 are reached, and a cell is a
        // reward when some tier equals i+1.
        for (int i = 0; i < mColumnPerRow * rowPerColumn; i++) {
            StampCardData data = new StampCardData();
            if (i < memberPoint)
                data.setReach(true);
            if (pointList.contains(i + 1))
                data.setRewardPoint(true);
            result.add(data);
        }

        mRecyclerAdapter.addAll(result);
    }

    private void performPointByOneRequest() {
        // Without an activity number no request is sent and the grid stays empty.
        if (!TextUtils.isEmpty(mActivityNo)) {
            PointByOneBody pointByOneBody = new PointByOneBody(mActivityNo);
            // The progress dialog is dismissed by the listener's onRequestDone.
            showProgressDialog();
            EventAPI.getInstance().pointByOne(pointByOneBody, new WMAService<>(mContext, mPointByOneRequestListener));
        }
    }

    @OnClick(R.id.event_rule)
    void ruleClick() {
        // Rule clicks do nothing until a response has been loaded.
        if (mActivityDetailData != null)
            StampEventInformationActivity.launch(mContext, mActivityDetailData);
    }

    @OnClick(R.id.event_redeem)
    void redeemClick() {
        // Opens the redeem list with only the activity number, whereas a reward cell also passes
        // its point.
        StampEventRedeemListActivity.launch(mContext, mActivityNo);
    }

    @OnClick(R.id.event_history)
    void historyClick() {
        StampEventHistoryActivity.launch(mContext, mActivityNo);
    }

    private WMARequestListener<PointByOneResponse> mPointByOneRequestListener = new WMARequestListener<PointByOneResponse>() {
        @Override
        public void onRequestSuccess(PointByOneResponse response) {
            // The stored data is replaced before the grid is rebuilt, so later rule clicks see the
            // latest response.
            mActivityDetailData = response.getData();
            setStampEvent();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String code, String message) {
            // On failure nothing is added, so after an onNewIntent reload the grid stays empty.
            Mos_API.showFailureDialog(mContext, isNetworkError, message);
        }

        @Override
        public void onRequestDone(String msg) {
            dismissProgressDialog();
        }
    };

    public static void launch(Context context, String activityNo) {
        Intent intent = new Intent(context, StampCardActivity.class);
        intent.putExtra(ACTIVITY_NO, activityNo);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP removes the activities above an existing instance and delivers the
     * intent to its onNewIntent instead of creating a new one.
     */
    public static void launchSingleTop(Context context) {
        Intent intent = new Intent(context, StampCardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Same reuse as launchSingleTop; the extra makes onNewIntent also open the coupon list after
     * reloading.
     */
    public static void launchSingleTopAndShowCoupon(Context context) {
        Intent intent = new Intent(context, StampCardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(SHOW_COUPON_LIST, true);
        context.startActivity(intent);
    }
}
