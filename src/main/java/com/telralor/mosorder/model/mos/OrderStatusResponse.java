/*
 * Holds an int RC and a list of OrderStatus entries; getData returns null when no list was filled.
 */
package com.telralor.mosorder.model.mos;

import java.util.List;

public class OrderStatusResponse {
    private int RC;
    private List<OrderStatus> Data;

    public int getRC() {
        return RC;
    }

    public List<OrderStatus> getData() {
        return Data;
    }
}
