package com.telralor.mosorder.model.event.game;

import com.telralor.mosorder.model.event.EventBody;

public class GameHistoryBody extends EventBody {

    /** The game whose plays are asked for; null for every game. */
    private String ActivityNo;

    public GameHistoryBody(String activityNo) {
        ActivityNo = activityNo;
    }
}
