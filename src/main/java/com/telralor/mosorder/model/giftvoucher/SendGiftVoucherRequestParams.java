package com.telralor.mosorder.model.giftvoucher;

/**
 * Gives Quantity uses of a voucher away by a code; Channel is where the code is shared.
 */
public class SendGiftVoucherRequestParams {

    private String Channel;
    private String VoucherUID;
    private String VoucherNo;
    private int Quantity;

    public SendGiftVoucherRequestParams(String channel, String voucherUID, String voucherNo, int quantity) {
        this.Channel = channel;
        this.VoucherUID = voucherUID;
        this.VoucherNo = voucherNo;
        this.Quantity = quantity;
    }
}
