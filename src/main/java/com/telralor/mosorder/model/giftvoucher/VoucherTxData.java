/*
 * Read-only record of one voucher use, returned in pages by VoucherTxDataResponse. OrderNo and
 * SalesNo identify the order and the sale, and UsageQuantity is how many uses were spent.
 */
package com.telralor.mosorder.model.giftvoucher;

/**
 * One use of a voucher: where (RName), when, in which order and how many times.
 */
public class VoucherTxData {

    private String RName;
    private String OrderDate;
    private String OrderNo;
    private String VoucherNo;
    private String SalesNo;
    private int UsageQuantity;
    /**
     * TxStatusID is kept as the server's raw code; nothing in this class interprets it.
     */
    private String TxStatusID;

    public String getRName() {
        return RName;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getVoucherNo() {
        return VoucherNo;
    }

    public String getSalesNo() {
        return SalesNo;
    }

    public int getUsageQuantity() {
        return UsageQuantity;
    }

    public String getTxStatusID() {
        return TxStatusID;
    }
}
