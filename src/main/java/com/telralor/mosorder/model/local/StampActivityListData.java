/*
 * Adapts one stamp-card activity for the list. It passes through the activity's number, picture
 * and name, and puts its activity and redeem periods into localized templates.
 */
package com.telralor.mosorder.model.local;

import android.content.Context;

import com.telralor.mosorder.R;
import com.telralor.mosorder.model.event.stamp.PointListBean;

/**
 * One row of the stamp card activity list.
 */
public class StampActivityListData {

    private final PointListBean activity;

    public StampActivityListData(PointListBean activity) {
        this.activity = activity;
    }

    public String getActivityNo() {
        return activity.getActivityNo();
    }

    public String getActivityImageUrl() {
        return activity.getPictureUrl();
    }

    public String getActivityTitle() {
        return activity.getActivityName();
    }

    public String getActivityDuration(Context context) {
        return context.getString(R.string.stampeventinfo_eventduration, activity.getActivityDate());
    }

    /**
     * Uses ChangeDate, the redeem window, which is kept apart from the ActivityDate shown by
     * getActivityDuration.
     */
    public String getActivityRedeemDuration(Context context) {
        return context.getString(R.string.stampeventinfo_redeemduration, activity.getChangeDate());
    }
}
