package com.telralor.mosorder.model.gift;

/**
 * Without a CAN every card of the member is asked for.
 */
public class GiftCardMasterRequestParams {

    private String CAN;

    public void setCAN(String CAN) {
        this.CAN = CAN;
    }
}
