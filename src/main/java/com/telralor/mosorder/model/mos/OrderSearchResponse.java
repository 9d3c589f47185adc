/*
 * Read-only holder of an int RC, a string RM that starts as "", and an OrderInfo in Data that
 * stays null unless filled.
 */
package com.telralor.mosorder.model.mos;

public class OrderSearchResponse {
    private int RC;
    private String RM = "";
    private OrderInfo Data;

    public int getRC() {
        return RC;
    }

    public String getRM() {
        return RM;
    }

    public OrderInfo getData() {
        return Data;
    }
}
