package com.telralor.mosorder.model.mos.membercoupon;

/**
 * One voucher in a list: its number, its title and the start and end of its use period. All are
 * strings that start empty, so any date parsing is left to callers.
 */
public class VoucherListInfo {
    private String VoucherNo = "";
    private String Title = "";
    private String UseStartDate = "";
    private String UseEndDate = "";

    public String getVoucherNo() {
        return VoucherNo;
    }

    public String getTitle() {
        return Title;
    }

    public String getUseStartDate() {
        return UseStartDate;
    }

    public String getUseEndDate() {
        return UseEndDate;
    }
}
