/*
 * Builds an order for payment with setters only and sends it as one body. Fields that are never
 * set stay null. The header values, the buyer's details and the lists of details, payments,
 * programme products and gifts are independent fields, and nothing here checks that they agree
 * with one another.
 */
package com.telralor.mosorder.model.gift;

import java.util.List;

/**
 * A gift-card or gift-voucher order sent for payment.
 */
public class OrderPayRequestParams {

    private String OrderDate;
    /**
     * OrderNo and OrderDate have the same names as the fields that OrderNoResponse returns for a
     * new order.
     */
    private String OrderNo;
    private String PayTypeID;
    private String DeliveryDate;
    private String DeliveryTypeID;
    /**
     * OrderInfoRequestParams also names an order by this value together with OrderNo.
     */
    private String TxSourceID;
    /**
     * The buyer's identity and contact details are sent as given; nothing here checks their
     * format.
     */
    private String UID;
    private String Name;
    private String MobilePhoneNo;
    private String EMail;
    /**
     * The same TxMaster type comes back in OrderInfoResponse.Results when an order is looked up.
     */
    private TxMaster TxMaster;
    private List<TxDetail> TxDetailList;
    private List<TxPayment> TxPaymentList;
    private List<ProdPromoPgmProd> ProdPromoPgmProdList;
    private List<ProdPromoPgmGift> ProdPromoPgmGiftList;

    public void setOrderDate(String orderDate) {
        this.OrderDate = orderDate;
    }

    public void setOrderNo(String orderNo) {
        this.OrderNo = orderNo;
    }

    public void setPayTypeID(String payTypeID) {
        this.PayTypeID = payTypeID;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.DeliveryDate = deliveryDate;
    }

    public void setDeliveryTypeID(String deliveryTypeID) {
        this.DeliveryTypeID = deliveryTypeID;
    }

    public void setTxSourceID(String txSourceID) {
        this.TxSourceID = txSourceID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setMobilePhoneNo(String mobilePhoneNo) {
        this.MobilePhoneNo = mobilePhoneNo;
    }

    public void setEMail(String EMail) {
        this.EMail = EMail;
    }

    public void setTxMaster(TxMaster txMaster) {
        this.TxMaster = txMaster;
    }

    /**
     * Keeps the caller's list rather than a copy, so changing the list before the body is sent
     * changes the body; the same holds for the other list setters.
     */
    public void setTxDetailList(List<TxDetail> txDetailList) {
        this.TxDetailList = txDetailList;
    }

    public void setTxPaymentList(List<TxPayment> txPaymentList) {
        this.TxPaymentList = txPaymentList;
    }

    public void setProdPromoPgmProdList(List<ProdPromoPgmProd> prodPromoPgmProdList) {
        this.ProdPromoPgmProdList = prodPromoPgmProdList;
    }

    public void setProdPromoPgmGiftList(List<ProdPromoPgmGift> prodPromoPgmGiftList) {
        this.ProdPromoPgmGiftList = prodPromoPgmGiftList;
    }
}
