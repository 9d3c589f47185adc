/*
 * Claims one mission's award, named by activity number and award serial; the answer is the empty
 * MissionChangeResponse.
 */
package com.telralor.mosorder.model.event.mission;

import com.telralor.mosorder.model.event.EventBody;

public class MissionChangeBody extends EventBody {

    private String ActivityNo;
    private String ActivityAwardSN;

    public MissionChangeBody(String activityNo, String activityAwardSN) {
        ActivityNo = activityNo;
        ActivityAwardSN = activityAwardSN;
    }
}
