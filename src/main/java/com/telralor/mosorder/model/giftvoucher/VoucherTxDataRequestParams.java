package com.telralor.mosorder.model.giftvoucher;

/**
 * The uses of one voucher (VoucherUID), or of all the member's vouchers.
 */
public class VoucherTxDataRequestParams {

    private String VoucherUID;
    private int Offset;

    public VoucherTxDataRequestParams(String voucherUID, int offset) {
        this.VoucherUID = voucherUID;
        this.Offset = offset;
    }

    public VoucherTxDataRequestParams(int offset) {
        this.Offset = offset;
    }
}
