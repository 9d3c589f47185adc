package com.telralor.mosorder.model.gift;

/**
 * USN is the number of the gift card (CAN) or gift voucher (VoucherNo) whose purchase is looked up.
 */
public class OrderInfoOfGCCANRequestParams {

    private String USN;

    public void setUSN(String USN) {
        this.USN = USN;
    }
}
