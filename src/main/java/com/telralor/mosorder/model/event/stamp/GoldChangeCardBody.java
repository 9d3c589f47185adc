/*
 * Redeems a gold award of a stamp card activity onto a member card, naming the activity, the award
 * serial and the card number; GoldChangeCardResponse carries the answer.
 */
package com.telralor.mosorder.model.event.stamp;

import com.telralor.mosorder.model.event.EventBody;

public class GoldChangeCardBody extends EventBody {

    private String ActivityNo;
    private String ActivityAwardSN;
    private String CardNo;

    public GoldChangeCardBody(String activityNo, String activityAwardSN, String cardNo) {
        ActivityNo = activityNo;
        ActivityAwardSN = activityAwardSN;
        CardNo = cardNo;
    }
}
