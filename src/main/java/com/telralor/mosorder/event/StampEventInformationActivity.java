/*
 * Shows one stamp event's details, passed in by launch as a JSON string in an Intent extra.
 * onCreate decodes the string back into an object, then fills the image, title, date ranges and a
 * web-view note. When the extra is missing or empty, the views keep their layout defaults.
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

import com.google.gson.Gson;
import com.telralor.mosorder.BaseActivity;
import com.telralor.mosorder.R;
import com.telralor.mosorder.common.ImageHelper;
import com.telralor.mosorder.global.Utility;
import com.telralor.mosorder.model.event.stamp.PointByOneResponse;

public class StampEventInformationActivity extends BaseActivity {

    /**
     * Key used by both launch and initData.
     */
    private final static String ACTIVITY_DATA = "activity_data";
    /**
     * Stays null when the extra is absent or empty.
     */
    private PointByOneResponse.Results mActivityData;

    @BindView(R.id.event_image)
    ImageView mEventImage;

    @BindView(R.id.event_title)
    TextView mEventTitle;

    @BindView(R.id.event_duration)
    TextView mEventDuration;

    @BindView(R.id.event_redeem_duration)
    TextView mEventRedeemDuration;

    @BindView(R.id.event_note)
    WebView mEventNote;

    @Override
    protected int getContentView() {
        return R.layout.activity_stamp_event_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null) {
            String activityData = getIntent().getStringExtra(ACTIVITY_DATA);
            // Skips parsing for null or empty text, which leaves mActivityData null.
            if (!TextUtils.isEmpty(activityData)) {
                Gson gson = new Gson();
                // Gson rebuilds the object from the JSON written by launch, so both sides must use
                // the same class.
                mActivityData = gson.fromJson(activityData, PointByOneResponse.Results.class);
            }
        }
    }

    private void initView() {
        setTitle(R.string.stampeventinfo_title);
        // The image is loaded only for a non-empty URL; otherwise the layout's image stays.
        if (mActivityData != null && !TextUtils.isEmpty(mActivityData.getPictureUrl())) {
            ImageHelper.loadImage(mContext, mEventImage, mActivityData.getPictureUrl());
        }
        if (mActivityData != null) {
            mEventTitle.setText(mActivityData.getActivityName());
            // The date text is inserted into a format string resource.
            mEventDuration.setText(getString(R.string.stampeventinfo_eventduration, mActivityData.getActivityDate()));
            mEventRedeemDuration.setText(getString(R.string.stampeventinfo_redeemduration, mActivityData.getChangeDate()));
            Utility.loadLocalWebContent(mContext, mEventNote, mActivityData.getActivityNote());
        }
    }

    /**
     * Serialises the object to JSON so it fits in a String extra; initData reverses this.
     */
    public static void launch(Context context, PointByOneResponse.Results activityData) {
        Intent mIntent = new Intent(context, StampEventInformationActivity.class);
        Gson gson = new Gson();
        String jsonActivityData = gson.toJson(activityData);

        mIntent.putExtra(ACTIVITY_DATA, jsonActivityData);
        context.startActivity(mIntent);
    }
}
