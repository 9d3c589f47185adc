/*
 * Adapts one stamp point change for the history list, giving its transaction number, date, signed
 * point count and a localized description.
 */
package com.telralor.mosorder.model.local;

import android.content.Context;

import com.telralor.mosorder.R;
import com.telralor.mosorder.model.event.stamp.ChangePointHistoryResponse;

/**
 * One row of a stamp card's point history.
 */
public class StampEventHistoryData {

    private final ChangePointHistoryResponse.Results change;

    public StampEventHistoryData(ChangePointHistoryResponse.Results change) {
        this.change = change;
    }

    public String getTransactionNumber() {
        return change.getTxnNo();
    }

    public String getTransactionDate() {
        return change.getTxnDate();
    }

    /** Points got (positive) or redeemed (negative). */
    public int getPoint() {
        return change.getPoint();
    }

    public String getPointUsageDetail(Context context) {
        // Type 2 picks the redeem wording. Every other type, including unknown ones, falls to the
        // gain wording, and Note is filled into either one.
        return context.getString(change.getType() == 2 ? R.string.stampeventhistory_redeem : R.string.stampeventhistory_gain,
                change.getNote());
    }
}
