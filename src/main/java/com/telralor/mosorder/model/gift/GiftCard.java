/*
 * Holds gift-card records read by field name from the gift service. The same type fills the pages
 * of bought or received cards, of transactions and of cards given away, all through
 * GiftGainDataResponse.Results.GiftCardList. Which fields carry values depends on the kind of
 * page.
 */
package com.telralor.mosorder.model.gift;

/**
 * One gift-card record: a purchase or receipt, a transaction, or a transfer.
 */
public class GiftCard {

    private String TxStatusID;
    private String OrderDate;
    /**
     * The card's number, the same key that GiftCardMaster, the QR code request and the order
     * lookup by CAN use.
     */
    private String CAN;
    private String OrderNo;
    private String ProgramName;
    private String PayTypeName;
    /**
     * A whole int, so no fractional amount is kept.
     */
    private int TotalAmt;
    private String TxTypeName;
    private String SendModeName;
    private boolean Qrcode;
    private String Body;

    public String getTxStatusID() {
        return TxStatusID;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public String getCAN() {
        return CAN;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getProgramName() {
        return ProgramName;
    }

    public String getPayTypeName() {
        return PayTypeName;
    }

    public int getTotalAmt() {
        return TotalAmt;
    }

    public String getTxTypeName() {
        return TxTypeName;
    }

    public String getSendModeName() {
        return SendModeName;
    }

    public boolean isQrcode() {
        return Qrcode;
    }

    public String getBody() {
        return Body;
    }
}
