/*
 * Shows one mission's details, received as a JSON string extra, and lets the user claim its award.
 * launch or launchForResult serialize a MissionData into the intent, and onCreate parses it in
 * initData and fills the views in initView. The status button calls the mission-change API for
 * types 1 and 3, whose success dialog leads to the coupon or game screen, or hands type 2 to
 * MissionRedeemHelper. Returning through a new intent or a canceled result refetches the mission
 * list, re-selects the shown mission by ActivityNo and redraws.
 */
package com.telralor.mosorder.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.membercoupon.MemberCouponActivity;
import com.telralor.mosorder.model.event.mission.MissionChangeBody;
import com.telralor.mosorder.model.event.mission.MissionChangeResponse;
import com.telralor.mosorder.model.event.mission.MissionListBody;
import com.telralor.mosorder.model.event.mission.MissionListResponse;
import com.telralor.mosorder.model.local.MissionData;
import com.telralor.mosorder.network.event.EventAPI;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class MissionDetailActivity extends BaseActivity {

    /**
     * Intent extra key under which the mission travels as JSON.
     */
    private static final String MISSION_DATA = "mission_data";

    /**
     * Current mission. It is null when the extra was absent or empty, or when a refresh no longer
     * lists this ActivityNo; every click handler then returns early, and initView leaves the views
     * as they were.
     */
    private MissionData missionData;

    @BindView(R.id.mission_image)
    ImageView missionImage;
    @BindView(R.id.mission_title)
    TextView missionTitle;
    @BindView(R.id.mission_duration)
    TextView missionDuration;
    @BindView(R.id.mission_award)
    TextView missionAward;
    @BindView(R.id.btn_mission_award)
    RelativeLayout btnMissionAward;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.btn_status)
    TextView btnStatus;

    private boolean refeshData;
    /**
     * Listener for list refreshes; its onRequestDone redraws the screen whether the request
     * succeeded or failed.
     */
    private WMARequestListener mMissionListRequestListener = new WMARequestListener<MissionListResponse>() {
        @Override
        public void onRequestSuccess(MissionListResponse response) {
            // An empty list or an already null mission leaves missionData unchanged. Otherwise the
            // first entry whose ActivityNo matches replaces it, so status, status note and award
            // visibility follow the server, and no match sets it to null.
            if (!response.isEmpty() && missionData != null) {

                // 將取回的ActivityNo與資料庫相同的任務做畫面更新
                // 取不到舊有的missionData，將missionData設為null再重新判斷、取得
                Stream.of(response.getData())
                        .filter(data -> TextUtils.equals(data.getActivityNo(), missionData.getActivityNo()))
                        .findFirst()
                        .ifPresentOrElse(
                                data -> missionData = data,
                                () -> missionData = null
                        );
            }
        }

        @Override
        public void onRequestFailure(boolean showRetry, String reason, String message) {
            Mos_API.showFailureDialog(mContext, showRetry, message);
        }

        @Override
        public void onRequestDone(String tag) {
            // Runs after success and failure alike, so initView redraws from whatever missionData
            // now holds; after a failure that is the previous value.
            dismissProgressDialog();
            initView();
        }
    };
    /**
     * Listener for the claim request: only success opens the result dialog, and a failure shows
     * the shared failure dialog.
     */
    private WMARequestListener missionChangeListener = new WMARequestListener<MissionChangeResponse>() {
        @Override
        public void onRequestSuccess(MissionChangeResponse response) {
            showRedeemCouponSuccessDialog();
        }

        @Override
        public void onRequestFailure(boolean showRetry, String reason, String message) {
            Mos_API.showFailureDialog(mContext, showRetry, message);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before initView, because initView draws nothing while missionData is
        // null.
        setTitle(R.string.missiondetail_title);
        initData();
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        performMissionListRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 0 is Activity.RESULT_CANCELED, which a finished activity reports when it set no result,
        // so coming back from a screen started for a result refreshes the mission; the request
        // code is not checked.
        if (resultCode == 0) {
            performMissionListRequest();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mission_detail;
    }

    /**
     * Leaves missionData null when there is no intent or the extra is missing or empty. Gson
     * parses the same JSON that launch and launchForResult wrote.
     */
    private void initData() {
        if (getIntent() != null) {
            String missionString = getIntent().getStringExtra(MISSION_DATA);
            if (!TextUtils.isEmpty(missionString)) {
                missionData = new Gson().fromJson(missionString, MissionData.class);
            }
        }
    }

    /**
     * Draws every field from missionData. Calling it again after a refresh overwrites the earlier
     * values, including visibility and button state.
     */
    private void initView() {
        if (missionData != null) {
            // 取得圖片
            ImageHelper.loadCacheImage(mContext, missionImage, missionData.getPictureUrl());
            // 設定Title、Award
            missionTitle.setText(missionData.getActivityName());
            missionAward.setText(getString(R.string.missiondetail_award, missionData.getActivityAward()));

            // 需要時顯示award按鈕
            if (missionData.isShowAward()) {
                // Shown when the mission has an award, hidden otherwise.
                btnMissionAward.setVisibility(View.VISIBLE);
            } else {
                btnMissionAward.setVisibility(View.GONE);
            }

            // 設定web view
            Utility.loadLocalWebContent(mContext, webView, missionData.getActivityNote());

            // 只有type1顯示活動時程
            if (missionData.getActivityType() == 1) {
                missionDuration.setVisibility(View.VISIBLE);
                missionDuration.setText(getString(R.string.missiondetail_duration, missionData.getEventDate()));
            } else {
                missionDuration.setVisibility(View.GONE);
            }
            // 按鈕狀態、顏色
            if (missionData.getStatus() == 1) {
                btnStatus.setBackgroundColor(ContextCompat.getColor(mContext, R.color.main_red));
                btnStatus.setEnabled(true);
            } else {
                btnStatus.setBackgroundColor(ContextCompat.getColor(mContext, R.color.button_disable));
                btnStatus.setEnabled(false);
            }
            // The label is the server's status note, whatever the status value is.
            btnStatus.setText(missionData.getStatusNote());
        }
    }

    /**
     * Sends an empty MissionListBody. The progress dialog shown here is dismissed in the
     * listener's onRequestDone.
     */
    private void performMissionListRequest() {
        MissionListBody missionListBody = new MissionListBody();
        showProgressDialog();
        EventAPI.getInstance().missionList(missionListBody, new WMAService<>(mContext, mMissionListRequestListener));
    }

    /**
     * Claims the award with the pair ActivityNo and ActivityAwardSN; the only caller has already
     * checked that missionData is not null.
     */
    private void performMissionChangeRequest() {
        showProgressDialog();

        MissionChangeBody missionChangeBody = new MissionChangeBody(missionData.getActivityNo(), missionData.getActivityAwardSN());
        EventAPI.getInstance().missionChange(missionChangeBody, new WMAService<>(mContext, missionChangeListener));
    }

    /**
     * Reached only after a successful claim, which btnStatus starts for types 1 and 3 only; any
     * other type would leave the message empty. Example: for type 3 the dialog shows the game
     * message, and the positive button opens DiscountActivityActivity with 0.
     */
    private void showRedeemCouponSuccessDialog() {
        String message = "";
        switch (missionData.getType()) {
            case 1: {
                message = getString(R.string.missiondetail_a_redeemcouponsuccessmsg, missionData.getActivityAward());
                break;
            }
            case 3: {
                message = getString(R.string.missiondetail_a_redeemgamesuccessmsg, missionData.getActivityAward());
                break;
            }
            default: break;
        }
        AlertDialog.Builder builder = Utility.getBaseThemeDialogBuilder(mContext)
                .setTitle(R.string.app_name)
                .setMessage(message);
        // The positive button navigates away without refreshing; only the negative button
        // refetches the list right away.
        builder.setPositiveButton(R.string.missiondetail_a_checkaward, (dialog, which) -> {
            dialog.dismiss();
            switch (missionData.getType()) {
                case 1: {
                    MemberCouponActivity.launchForResult(mContext);
                    break;
                }
                case 3: {
                    DiscountActivityActivity.launchSingleTop(mContext, 0);
                    break;
                }
                default:
            }
        });
        builder.setNegativeButton(R.string.missiondetail_a_nexttime, (dialog, which) -> {
            dialog.dismiss();
            // 重新整理任務列表
            performMissionListRequest();
        });
        builder.show();
    }

    @OnClick(R.id.btn_mission_award)
    void btnMissionAward() {
        if (missionData == null) {
            return;
        }
        // Opens the award screen for this mission's ActivityNo and ActivityAwardSN.
        MissionAwardActivity.launch(mContext, missionData.getActivityNo(), missionData.getActivityAwardSN());
    }

    @OnClick(R.id.btn_status)
    void btnStatus() {
        if (missionData == null) {
            return;
        }
        switch (missionData.getType()) {
            // type1與type3，都呼叫missionChange api，帶入的參數皆為ActivityNo、ActivityAwardSN
            case 3:
            case 1: {
                performMissionChangeRequest();
                break;
            }
            // type2開始兌換流程
            case 2: {
                // Type 2 goes to MissionRedeemHelper with the same two keys; no progress dialog or
                // refresh is started from here.
                MissionRedeemHelper.getInstance()
                        .startRedeem(mContext, missionData.getActivityNo(), missionData.getActivityAwardSN());
                break;
            }
            // Any other type does nothing.
            default: break;
        }
    }

    /**
     * Serializes the whole MissionData to JSON in the extra and starts without asking for a
     * result.
     */
    public static void launch(Activity activity, MissionData data) {
        Intent intent = new Intent(activity, MissionDetailActivity.class);
        intent.putExtra(MISSION_DATA, new Gson().toJson(data));
        activity.startActivity(intent);
    }

    /**
     * Uses request code 0 and does nothing while the fragment is not attached to an activity. When
     * this screen returns result 0, the fragment's onActivityResult refetches the list.
     */
    public static void launchForResult(Fragment fragment, MissionData data) {
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), MissionDetailActivity.class);
            intent.putExtra(MISSION_DATA, new Gson().toJson(data));
            fragment.startActivityForResult(intent, 0);
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing instance to the top, closing the screens above
     * it, and delivers onNewIntent, which refreshes. The intent carries no mission, so a newly
     * created instance starts with missionData null and draws nothing.
     */
    public static void launchSingleTop(Context context) {
        Intent intent = new Intent(context, MissionDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
