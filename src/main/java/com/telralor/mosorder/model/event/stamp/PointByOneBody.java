/*
 * Asks for one stamp card activity with the member's points and its awards.
 */
package com.telralor.mosorder.model.event.stamp;

import com.telralor.mosorder.model.event.EventBody;

public class PointByOneBody extends EventBody {

    private String ActivityNo;

    public PointByOneBody(String activityNo) {
        ActivityNo = activityNo;
    }
}
