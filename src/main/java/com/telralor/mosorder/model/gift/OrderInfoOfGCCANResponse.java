package com.telralor.mosorder.model.gift;

/**
 * The purchase order of a gift card, for its return.
 */
public class OrderInfoOfGCCANResponse {

    private OrderInfoResponse.Results Data;

    public OrderInfoResponse.Results getData() {
        return Data;
    }
}
