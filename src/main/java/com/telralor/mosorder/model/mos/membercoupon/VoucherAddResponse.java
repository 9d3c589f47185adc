package com.telralor.mosorder.model.mos.membercoupon;

/**
 * Result of adding a voucher: code RC, 0 by default, and message RM, empty by default.
 */
public class VoucherAddResponse {
    private int RC;
    private String RM = "";

    public int getRC() {
        return RC;
    }

    public String getRM() {
        return RM;
    }
}
