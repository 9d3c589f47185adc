/*
 * Holds an order id and a token that only the constructor sets; the class has no getters to read
 * them back.
 */
package com.telralor.mosorder.model.mos;

public class OrderCancel {
    private String OrderId = "";
    private String Token = "";

    public OrderCancel(String orderId, String token) {
        this.OrderId = orderId;
        this.Token = token;
    }
}
