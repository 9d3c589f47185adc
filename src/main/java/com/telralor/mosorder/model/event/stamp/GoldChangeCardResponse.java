package com.telralor.mosorder.model.event.stamp;

public class GoldChangeCardResponse {

    /** What was redeemed onto which card, for the success dialog. */
    private String Data;

    public String getData() {
        return Data;
    }
}
