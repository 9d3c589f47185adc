package com.telralor.mosorder.model.giftvoucher;

import com.telralor.mosorder.model.gift.OrderInfoResponse;

/**
 * The purchase order of a gift voucher, for its return.
 */
public class OrderInfoOfGVVNOResponse {

    private OrderInfoResponse.Results Data;

    public OrderInfoResponse.Results getData() {
        return Data;
    }
}
