/*
 * Answer holding an int RC, a string RM, a RedirectUrlForAndroid string that starts as "", and an
 * OrderInfo in Data that stays null until filled.
 */
package com.telralor.mosorder.model.mos;

public class OrderingSendResponse {
    private int RC;
    private String RM = "";
    private String RedirectUrlForAndroid = "";
    private OrderInfo Data;

    public int getRC() {
        return RC;
    }

    public String getRM() {
        return RM;
    }

    public String getRedirectUrlForAndroid() {
        return RedirectUrlForAndroid;
    }

    public OrderInfo getData() {
        return Data;
    }
}
