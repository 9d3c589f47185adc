package com.telralor.mosorder.model.event.game;

import com.telralor.mosorder.model.event.EventBody;

public class PlayGameBody extends EventBody {

    private String ActivityNo;
    private String ActivityAwardSN;
    /** The member card a play is charged to, for games that check the card. */
    private String CardNo;

    public PlayGameBody(String activityNo, String activityAwardSN) {
        ActivityNo = activityNo;
        ActivityAwardSN = activityAwardSN;
    }

    public PlayGameBody(String activityNo, String activityAwardSN, String cardNo) {
        this(activityNo, activityAwardSN);
        CardNo = cardNo;
    }
}
