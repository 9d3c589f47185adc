/*
 * Asks the event service for one game's detail, named by its activity number and award serial; the
 * login token comes from the inherited EventBody field.
 */
package com.telralor.mosorder.model.event.game;

import com.telralor.mosorder.model.event.EventBody;

public class GameDetailBody extends EventBody {

    private String ActivityNo;
    private String ActivityAwardSN;

    public GameDetailBody(String activityNo, String activityAwardSN) {
        ActivityNo = activityNo;
        ActivityAwardSN = activityAwardSN;
    }
}
