package com.telralor.mosorder.model.event.stamp;

public class GoldChangeCardResponse {

    /** 1 when the award was redeemed; otherwise Message tells why not. */
    private float RC;
    private String Message;
    /** What was redeemed onto which card, for the success dialog. */
    private String Data;

    public float getRC() {
        return RC;
    }

    public String getMessage() {
        return Message;
    }

    public String getData() {
        return Data;
    }
}
