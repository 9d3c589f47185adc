/*
 * Request body for one page of vouchers, starting at the given Offset.
 */
package com.telralor.mosorder.model.giftvoucher;

public class VoucherMasterRequestParams {

    private int Offset;

    public VoucherMasterRequestParams(int offset) {
        this.Offset = offset;
    }
}
