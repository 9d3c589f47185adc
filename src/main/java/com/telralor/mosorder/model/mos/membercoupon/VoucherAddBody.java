package com.telralor.mosorder.model.mos.membercoupon;

/**
 * Carries the member token and the voucher number to add; the constructor sets both, and nothing
 * reads them back.
 */
public class VoucherAddBody {
    private String Token = "";
    private String VoucherNo = "";

    public VoucherAddBody(String token, String voucherNo) {
        this.Token = token;
        this.VoucherNo = voucherNo;
    }
}
