/*
 * Carries only a paging offset, set once in the constructor, with no setter.
 */
package com.telralor.mosorder.model.giftvoucher;

public class GiftVoucherQRSendRequestParams {

    private int Offset;

    public GiftVoucherQRSendRequestParams(int offset) {
        this.Offset = offset;
    }
}
