/*
 * Shows one mission award. On creation it reads the activity number and award SN from the intent,
 * requests the award details, and fills the image, name, usage period and a web note from the
 * response. launch is the entry point that puts both ids into the intent. A progress dialog covers
 * the request and is dismissed in onRequestDone; on failure the error dialog shows and the views
 * stay unfilled.
 */
package com.telralor.mosorder.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.event.mission.MissionAwardBody;
import com.telralor.mosorder.model.event.mission.MissionAwardResponse;
import com.telralor.mosorder.network.event.EventAPI;
import com.telralor.mosorder.network.mos.Mos_API;
import com.wishmobile.wmaapikit.network.WMARequestListener;
import com.wishmobile.wmaapikit.network.WMAService;

public class MissionAwardActivity extends BaseActivity {
    private static final String ACTIVITY_NO = "activity_no";
    private static final String ACTIVITY_AWARD_SN = "activity_award_sn";
    @BindView(R.id.award_image)
    ImageView awardImage;
    @BindView(R.id.award_title)
    TextView awardTitle;
    @BindView(R.id.award_use_date)
    TextView awardUseDate;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Either id is null if the intent lacks it, and the request is still sent with that null
     * value.
     */
    private String activityNo;
    private String activityAwardSN;

    private WMARequestListener missionAwardListener = new WMARequestListener<MissionAwardResponse>() {
        @Override
        public void onRequestSuccess(MissionAwardResponse result) {
            // The views are filled only here, once the response data arrives.
            initView(result.getData());
        }

        // b is the network-error flag and s1 the message; s, the error code, is not shown.
        @Override
        public void onRequestFailure(boolean b, String s, String s1) {
            Mos_API.showFailureDialog(mContext, b, s1);
        }

        @Override
        public void onRequestDone(String s) {
            dismissProgressDialog();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_mission_award;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.missionaward_title);
        // initData runs first so the request body has both ids.
        initData();
        performMissionAwardRequest();
    }

    private void initData() {
        if (getIntent() != null) {
            activityNo = getIntent().getStringExtra(ACTIVITY_NO);
            activityAwardSN = getIntent().getStringExtra(ACTIVITY_AWARD_SN);
        }
    }

    private void initView(MissionAwardResponse.Results results) {
        ImageHelper.loadCacheImage(mContext, awardImage, results.getPictureUrl());
        awardTitle.setText(results.getAwardName());
        // The usage date is inserted into the missionaward_duration format string.
        awardUseDate.setText(getString(R.string.missionaward_duration, results.getAwardUseDate()));
        // The award note is rendered as web content in the WebView rather than as plain text.
        Utility.loadLocalWebContent(mContext, webView, results.getAwardNote());
    }

    private void performMissionAwardRequest() {
        showProgressDialog();
        MissionAwardBody body = new MissionAwardBody(activityNo, activityAwardSN);
        EventAPI.getInstance().missionAward(body, new WMAService(mContext, missionAwardListener));
    }

    public static void launch(Context context, String activityNo, String activityAwardSN) {
        Intent intent = new Intent(context, MissionAwardActivity.class);
        intent.putExtra(ACTIVITY_NO, activityNo);
        intent.putExtra(ACTIVITY_AWARD_SN, activityAwardSN);
        context.startActivity(intent);
    }
}
