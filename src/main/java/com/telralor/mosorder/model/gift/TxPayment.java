/*
 * Payment line of an order, keyed by OrderDate, OrderNo and SequenceNumber like TxDetail. As with
 * TxDetail, it has setters only, so Java code can fill it but reads it back only through
 * reflection.
 */
package com.telralor.mosorder.model.gift;

/**
 * The payment of an order; Token is the e-wallet card's token for pay type "8000".
 */
public class TxPayment {

    private String OrderDate;
    private String OrderNo;
    private String SequenceNumber;
    /**
     * PayTypeID is a string code, not an enum, so any value is accepted here.
     */
    private String PayTypeID;
    private String CAN;
    /**
     * Every field is a String and stays null unless its setter is called. A payment that is not by
     * e-wallet can leave Token unset.
     */
    private String Token;
    private String UID;
    private String CreateDate;
    private String UpdateDate;
    private String UploadDate;

    public void setOrderDate(String orderDate) {
        this.OrderDate = orderDate;
    }

    public void setOrderNo(String orderNo) {
        this.OrderNo = orderNo;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.SequenceNumber = sequenceNumber;
    }

    public void setPayTypeID(String payTypeID) {
        this.PayTypeID = payTypeID;
    }

    public void setCAN(String CAN) {
        this.CAN = CAN;
    }

    public void setToken(String token) {
        this.Token = token;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public void setCreateDate(String createDate) {
        this.CreateDate = createDate;
    }

    public void setUpdateDate(String updateDate) {
        this.UpdateDate = updateDate;
    }

    public void setUploadDate(String uploadDate) {
        this.UploadDate = uploadDate;
    }
}
