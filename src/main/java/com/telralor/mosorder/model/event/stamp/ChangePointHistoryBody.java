/*
 * Asks for the member's point changes in the one stamp card activity named by ActivityNo.
 */
package com.telralor.mosorder.model.event.stamp;

import com.telralor.mosorder.model.event.EventBody;

public class ChangePointHistoryBody extends EventBody {

    private String ActivityNo;

    public ChangePointHistoryBody(String activityNo) {
        ActivityNo = activityNo;
    }
}
