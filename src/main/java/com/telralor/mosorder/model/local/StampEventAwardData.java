/*
 * Adapts one stamp-card award for its list row: serial, image, product name and redeem date, plus
 * localized lines for the quantity and the point cost.
 */
package com.telralor.mosorder.model.local;

import android.content.Context;
import android.text.TextUtils;

import com.telralor.mosorder.R;
import com.telralor.mosorder.model.event.stamp.BodyListBean;

/**
 * One row of a stamp card's award list.
 */
public class StampEventAwardData {

    private final BodyListBean award;

    public StampEventAwardData(BodyListBean award) {
        this.award = award;
    }

    public String getSn() {
        return award.getSN();
    }

    public String getGiftImageUrl() {
        return award.getImgUrl();
    }

    public String getTitle() {
        return award.getProdName();
    }

    public String getDuration() {
        return award.getChangeDate();
    }

    public String getCountText(Context context) {
        return context.getString(R.string.stampeventredeemlist_count, award.getQuantity());
    }

    public String getPointText(Context context) {
        return context.getString(R.string.stampeventredeemlist_point, award.getPoint());
    }

    /** Masked when the member can't redeem it now; the status tells why. */
    public boolean isNeedMask() {
        // Any non-empty status, even whitespace, masks the row. TextUtils.isEmpty treats null and
        // "" alike, as no restriction.
        return !TextUtils.isEmpty(award.getStatus());
    }

    public String getStatus() {
        return award.getStatus();
    }
}
