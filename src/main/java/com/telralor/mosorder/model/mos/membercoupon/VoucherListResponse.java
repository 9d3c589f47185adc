package com.telralor.mosorder.model.mos.membercoupon;

import java.util.List;

/**
 * Holds the result code RC and the voucher entries; Data has no default, so getData can return
 * null.
 */
public class VoucherListResponse {
    private int RC;
    private List<VoucherListInfo> Data;

    public int getRC() {
        return RC;
    }

    public List<VoucherListInfo> getData() {
        return Data;
    }
}
