package com.telralor.mosorder.model.giftvoucher;

/**
 * One page of the member's expired vouchers.
 */
public class VoucherMasterExpiredResponse {

    private VoucherMasterValidResponse.Results Data;

    public VoucherMasterValidResponse.Results getData() {
        return Data;
    }
}
