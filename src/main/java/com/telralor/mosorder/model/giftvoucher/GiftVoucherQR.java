package com.telralor.mosorder.model.giftvoucher;

/**
 * A voucher transfer not yet received: its code and until when it can be received.
 */
public class GiftVoucherQR {

    private String TxDateTime;
    private String VoucherNo;
    private String ProductName;
    private int Quantity;
    private String ExpireDate;
    private String TxCode;

    public String getTxDateTime() {
        return TxDateTime;
    }

    public String getVoucherNo() {
        return VoucherNo;
    }

    public String getProductName() {
        return ProductName;
    }

    public int getQuantity() {
        return Quantity;
    }

    public String getExpireDate() {
        return ExpireDate;
    }

    public String getTxCode() {
        return TxCode;
    }
}
