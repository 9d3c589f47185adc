package com.telralor.mosorder.model.gift;

/**
 * One of the member's gift cards. EV is the value left on it: Cash (bought) plus CoAmt (bonus).
 */
public class GiftCardMaster {

    private String CAN;
    private String Session;
    private int EV;
    private int Cash;
    private int CoAmt;
    private String Status;

    public String getCAN() {
        return CAN;
    }

    public String getSession() {
        return Session;
    }

    public int getEV() {
        return EV;
    }

    public int getCash() {
        return Cash;
    }

    public int getCoAmt() {
        return CoAmt;
    }

    public String getStatus() {
        return Status;
    }
}
