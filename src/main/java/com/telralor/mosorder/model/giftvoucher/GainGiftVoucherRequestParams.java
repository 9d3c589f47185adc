package com.telralor.mosorder.model.giftvoucher;

/**
 * TxCode is a voucher transfer code or a voucher serial code.
 */
public class GainGiftVoucherRequestParams {

    private String TxCode;

    public void setTxCode(String txCode) {
        this.TxCode = txCode;
    }
}
