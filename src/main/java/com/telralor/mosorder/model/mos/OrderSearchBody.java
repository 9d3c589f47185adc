package com.telralor.mosorder.model.mos;

/**
 * Looks up the order sent with this key, for an order whose sending got no answer.
 */
public class OrderSearchBody {
    private String OrderKey = "";

    public OrderSearchBody(String orderKey) {
        this.OrderKey = orderKey;
    }
}
