/*
 * Order head that is filled through setters and only partly readable. Order date and number, buyer
 * identifier, NPOBAN, carrier type, first carrier id and TotalAmt have getters. Everything else is
 * setter-only, so those values can be read back only through reflection, as Gson serialization
 * does. Field names are capitalized, and Gson with default naming uses the field name as the JSON
 * key, so renaming a field changes its key.
 */
package com.telralor.mosorder.model.gift;

/**
 * The head of an order: invoice and carrier details, status and dates. TotalAmt is set by the
 * server from the order's lines.
 */
public class TxMaster {

    private String OrderDate;
    private String OrderNo;
    /**
     * TxTypeID, TxSubTypeID, DonateMark, PrintMark and TaxType are raw code strings. This class
     * defines no constants or checks for them.
     */
    private String TxTypeID;
    private String TxSubTypeID;
    private String DonateMark;
    /**
     * These four fields have both a getter and a setter, so a head can be read back. CarrierId2
     * and PrintMark can only be set.
     */
    private String BuyerIdentifier;
    private String NPOBAN;
    private String CarrierType;
    private String CarrierId1;
    private String CarrierId2;
    private String PrintMark;
    /**
     * The sales amounts, DiscountAmt and TotalAmt are ints, so they cannot hold fractions. TaxRate
     * alone is a double.
     */
    private int FreeTaxSalesAmt;
    private int ZeroTaxSalesAmt;
    private String TaxType;
    private double TaxRate;
    private int DiscountAmt;
    /**
     * TotalAmt has no setter. A TxMaster created with new reads 0 here, and only an instance
     * filled by parsing carries a value.
     */
    private int TotalAmt;
    private String Currency;
    /**
     * TxStatusID is a plain string code like the type ids, and it is settable but not readable
     * from Java.
     */
    private String TxStatusID;
    private String UID;
    private String CreateDate;
    private String UpdateDate;
    /**
     * The create, update and upload dates are raw strings. Nothing here formats or compares them.
     */
    private String UploadDate;

    public String getOrderDate() {
        return OrderDate;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderDate(String orderDate) {
        this.OrderDate = orderDate;
    }

    public void setOrderNo(String orderNo) {
        this.OrderNo = orderNo;
    }

    public void setTxTypeID(String txTypeID) {
        this.TxTypeID = txTypeID;
    }

    public void setTxSubTypeID(String txSubTypeID) {
        this.TxSubTypeID = txSubTypeID;
    }

    public void setDonateMark(String donateMark) {
        this.DonateMark = donateMark;
    }

    public String getBuyerIdentifier() {
        return BuyerIdentifier;
    }

    public void setBuyerIdentifier(String buyerIdentifier) {
        this.BuyerIdentifier = buyerIdentifier;
    }

    public String getNPOBAN() {
        return NPOBAN;
    }

    public void setNPOBAN(String NPOBAN) {
        this.NPOBAN = NPOBAN;
    }

    public String getCarrierType() {
        return CarrierType;
    }

    public void setCarrierType(String carrierType) {
        this.CarrierType = carrierType;
    }

    public String getCarrierId1() {
        return CarrierId1;
    }

    public void setCarrierId1(String carrierId1) {
        this.CarrierId1 = carrierId1;
    }

    public void setCarrierId2(String carrierId2) {
        this.CarrierId2 = carrierId2;
    }

    public void setPrintMark(String printMark) {
        this.PrintMark = printMark;
    }

    public void setFreeTaxSalesAmt(int freeTaxSalesAmt) {
        this.FreeTaxSalesAmt = freeTaxSalesAmt;
    }

    public void setZeroTaxSalesAmt(int zeroTaxSalesAmt) {
        this.ZeroTaxSalesAmt = zeroTaxSalesAmt;
    }

    public void setTaxType(String taxType) {
        this.TaxType = taxType;
    }

    public void setTaxRate(double taxRate) {
        this.TaxRate = taxRate;
    }

    public void setDiscountAmt(int discountAmt) {
        this.DiscountAmt = discountAmt;
    }

    public int getTotalAmt() {
        return TotalAmt;
    }

    public void setCurrency(String currency) {
        this.Currency = currency;
    }

    public void setTxStatusID(String txStatusID) {
        this.TxStatusID = txStatusID;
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
