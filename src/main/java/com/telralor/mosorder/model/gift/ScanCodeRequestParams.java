package com.telralor.mosorder.model.gift;

/**
 * TxCode is the transfer code of a gift card, typed in or read from its QR code.
 */
public class ScanCodeRequestParams {

    private String TxCode;

    public void setTxCode(String txCode) {
        this.TxCode = txCode;
    }
}
