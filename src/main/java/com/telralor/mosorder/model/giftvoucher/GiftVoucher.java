/*
 * Read-only record of one voucher transaction, filled from outside and exposed through getters
 * only. GiftVoucherGainResponse.Results holds a list of these, and GiftVoucherSendResponse reuses
 * that same Results type, so bought, received and transferred records all share one shape.
 */
package com.telralor.mosorder.model.giftvoucher;

/**
 * One gift-voucher record: a purchase or receipt, or a transfer to someone else.
 */
public class GiftVoucher {

    private String OrderDate;
    private String OrderNo;
    private String VoucherNo;
    /**
     * Codes come paired with display text: TxTypeID with TxTypeName, for example. A record that
     * lacks either field reads null for it.
     */
    private String TxStatusID;
    private String TxTypeID;
    private String TxTypeName;
    private String InvoiceNumber;
    private String PromotionName;
    private String ProgramName;
    private String PayTypeName;
    private String SalesNo;
    private String ProductName;
    /**
     * Quantity is an int, so a missing value reads 0.
     */
    private int Quantity;

    public String getOrderDate() {
        return OrderDate;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getVoucherNo() {
        return VoucherNo;
    }

    public String getTxStatusID() {
        return TxStatusID;
    }

    public String getTxTypeID() {
        return TxTypeID;
    }

    public String getTxTypeName() {
        return TxTypeName;
    }

    public String getInvoiceNumber() {
        return InvoiceNumber;
    }

    public String getPromotionName() {
        return PromotionName;
    }

    public String getProgramName() {
        return ProgramName;
    }

    public String getPayTypeName() {
        return PayTypeName;
    }

    public String getSalesNo() {
        return SalesNo;
    }

    public String getProductName() {
        return ProductName;
    }

    public int getQuantity() {
        return Quantity;
    }
}
