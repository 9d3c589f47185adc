/*
 * Holds a single paging offset, given at construction and never changed.
 */
package com.telralor.mosorder.model.giftvoucher;

public class GiftVoucherSendRequestParams {

    private int Offset;

    public GiftVoucherSendRequestParams(int offset) {
        this.Offset = offset;
    }
}
