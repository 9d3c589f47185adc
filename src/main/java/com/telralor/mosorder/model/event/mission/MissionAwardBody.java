/*
 * Asks for the award of one mission, named by activity number and award serial; the token is
 * inherited from EventBody.
 */
package com.telralor.mosorder.model.event.mission;

import com.telralor.mosorder.model.event.EventBody;

public class MissionAwardBody extends EventBody {

    private String ActivityNo;
    private String ActivityAwardSN;

    public MissionAwardBody(String activityNo, String activityAwardSN) {
        ActivityNo = activityNo;
        ActivityAwardSN = activityAwardSN;
    }
}
