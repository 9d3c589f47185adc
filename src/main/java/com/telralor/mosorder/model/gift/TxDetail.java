/*
 * Order line that has setters and no getters. Java code can fill it but cannot read it back, so
 * any use of its values goes through reflection, as Gson serialization does. OrderDate and OrderNo
 * hold the same kind of order keys as TxMaster and TxPayment.
 */
package com.telralor.mosorder.model.gift;

/**
 * One line of an order: a product or gift of a program, or a number of gift cards.
 */
public class TxDetail {

    /**
     * OrderDate, OrderNo and SequenceNumber are strings rather than numbers, so values such as
     * leading zeros pass through unchanged.
     */
    private String OrderDate;
    private String OrderNo;
    private String SequenceNumber;
    private String PromotionID;
    private String ProgramID;
    private String PromotionTypeID;
    private String ProductID;
    private String ProductName;
    /**
     * No relation between Quantity, UnitPrice, Price and Amt is enforced here. Setting Quantity
     * does not update Price or Amt, so the caller must set each one.
     */
    private int Quantity;
    private int UnitPrice;
    private int Price;
    private int Amt;
    /**
     * UID and the three date fields are kept as raw strings. This class checks no format and
     * applies none.
     */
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

    public void setPromotionID(String promotionID) {
        this.PromotionID = promotionID;
    }

    public void setProgramID(String programID) {
        this.ProgramID = programID;
    }

    public void setPromotionTypeID(String promotionTypeID) {
        this.PromotionTypeID = promotionTypeID;
    }

    public void setProductID(String productID) {
        this.ProductID = productID;
    }

    public void setProductName(String productName) {
        this.ProductName = productName;
    }

    public void setQuantity(int quantity) {
        this.Quantity = quantity;
    }

    public void setUnitPrice(int unitPrice) {
        this.UnitPrice = unitPrice;
    }

    public void setPrice(int price) {
        this.Price = price;
    }

    public void setAmt(int amt) {
        this.Amt = amt;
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
