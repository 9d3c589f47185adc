package com.telralor.mosorder.model.mos;

import java.util.List;

/**
 * The ids of the orders whose current state is asked for.
 */
public class OrderStatusBody {
    private List<String> OrderIds;

    public OrderStatusBody(List<String> orderIds) {
        this.OrderIds = orderIds;
    }
}
