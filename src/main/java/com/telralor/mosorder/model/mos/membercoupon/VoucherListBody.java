package com.telralor.mosorder.model.mos.membercoupon;

/**
 * Type "00" asks for the coupons still to use, "01" for the used and expired ones.
 */
public class VoucherListBody {
    private String Token = "";
    private String Type = "";

    public VoucherListBody(String token, String type) {
        this.Token = token;
        this.Type = type;
    }
}
