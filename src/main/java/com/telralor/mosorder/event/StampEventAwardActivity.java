/*
 * Shows the details of one reward tier and lets the user redeem it. launch serialises the
 * BodyListBean with Gson together with the activity number. initData parses them back, and
 * initView fills the image, name, redeem and use periods, required points and HTML notes. The
 * redeem button passes the activity number and award to the shared StampEventRedeemHelper
 * instance.
 */
package com.telralor.mosorder.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.event.stamp.BodyListBean;

public class StampEventAwardActivity extends BaseActivity {

    /**
     * Intent extra keys written by launch and read by initData.
     */
    private static final String ACTIVITY_NO = "activity_no";
    private static final String AWARD_DATA = "award_data";

    @BindView(R.id.award_image)
    ImageView mAwardImage;
    @BindView(R.id.award_title)
    TextView mAwardTitle;
    @BindView(R.id.award_redeem_duration)
    TextView mAwardRedeemDuration;
    @BindView(R.id.award_use_duration)
    TextView mAwardUseDuration;
    @BindView(R.id.award_redeem_usage)
    TextView mAwardRedeemUsage;
    @BindView(R.id.award_note)
    WebView mAwardNote;

    private String mActivityNo;
    /**
     * Null when the award extra is missing or empty; initView and redeemClick both check it,
     * leaving only the title in that case.
     */
    private BodyListBean mAwardData;

    @Override
    protected int getContentView() {
        return R.layout.activity_stamp_event_award;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null) {
            mActivityNo = getIntent().getStringExtra(ACTIVITY_NO);
            String awardDataString = getIntent().getStringExtra(AWARD_DATA);
            // TextUtils.isEmpty covers both null and "", so Gson only parses a real string.
            if (!TextUtils.isEmpty(awardDataString))
                mAwardData = new Gson().fromJson(awardDataString, BodyListBean.class);
        }
    }

    private void initView() {
        setTitle(R.string.stampeventaward_title);
        if (mAwardData != null) {
            ImageHelper.loadImage(mContext, mAwardImage, mAwardData.getImgUrlBig());
            mAwardTitle.setText(mAwardData.getProdName());
            mAwardRedeemDuration.setText(getString(R.string.stampeventaward_redeemduration, mAwardData.getChangeDate()));
            mAwardUseDuration.setText(getString(R.string.stampeventaward_useduration, mAwardData.getUseDate()));
            // The required points are formatted into the stampeventaward_redeemrequirement string.
            mAwardRedeemUsage.setText(getString(R.string.stampeventaward_redeemrequirement, mAwardData.getPoint()));

            // The award notes are rendered into the WebView through Utility.loadLocalWebContent.
            Utility.loadLocalWebContent(mContext, mAwardNote, mAwardData.getNotes());
        }
    }

    @OnClick(R.id.award_redeem_button)
    public void redeemClick() {
        // Redeeming needs the parsed award, so the button does nothing without it.
        if (mAwardData != null)
            StampEventRedeemHelper.getInstance().startRedeem(mContext, mActivityNo, mAwardData);
    }

    public static void launch(Context context, String activityNo, BodyListBean awardData) {
        Intent intent = new Intent(context, StampEventAwardActivity.class);
        intent.putExtra(ACTIVITY_NO, activityNo);
        // The award is sent as a JSON string and rebuilt with Gson in initData.
        intent.putExtra(AWARD_DATA, new Gson().toJson(awardData));
        context.startActivity(intent);
    }
}
