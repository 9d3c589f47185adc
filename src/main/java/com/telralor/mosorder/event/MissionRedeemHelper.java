package com.telralor.mosorder.event;

import com.telralor.mosorder.BaseActivity;

/**
 * Claims a gold (Type 2) mission award: the member picks the card the gold goes onto, then the mission
 * detail reloads.
 */
public class MissionRedeemHelper {

    private static MissionRedeemHelper instance;

    public static synchronized MissionRedeemHelper getInstance() {
        if (instance == null) {
            instance = new MissionRedeemHelper();
        }
        return instance;
    }

    public void startRedeem(BaseActivity context, String activityNo, String activityAwardSN) {
        StampEventRedeemHelper.getInstance().selectCard(context, activityNo, activityAwardSN,
                DiscountMosCardSelectActivity.REDEEM_SUCCESS_TO_MISSION_DETAIL);
    }
}
