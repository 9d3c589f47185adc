package com.telralor.mosorder.model.giftvoucher;

/**
 * One page of the member's voucher transfers, given and received.
 */
public class GiftVoucherSendResponse {

    private GiftVoucherGainResponse.Results Data;

    public GiftVoucherGainResponse.Results getData() {
        return Data;
    }
}
