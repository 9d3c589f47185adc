package com.telralor.mosorder.model.giftvoucher;

/**
 * One page of the member's usable vouchers that expire within a month.
 */
public class VoucherMasterExpireSoonResponse {

    private VoucherMasterValidResponse.Results Data;

    public VoucherMasterValidResponse.Results getData() {
        return Data;
    }
}
