/*
 * Offset is fixed at construction and has no setter, so each page needs a new object.
 */
package com.telralor.mosorder.model.giftvoucher;

public class GiftVoucherGainRequestParams {

    private int Offset;

    public GiftVoucherGainRequestParams(int offset) {
        this.Offset = offset;
    }
}
