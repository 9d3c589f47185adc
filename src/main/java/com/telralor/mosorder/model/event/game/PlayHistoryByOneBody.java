/*
 * Asks for the member's play counts and changes for the one game named by ActivityNo.
 */
package com.telralor.mosorder.model.event.game;

import com.telralor.mosorder.model.event.EventBody;

public class PlayHistoryByOneBody extends EventBody {

    private String ActivityNo;

    public PlayHistoryByOneBody(String activityNo) {
        ActivityNo = activityNo;
    }
}
