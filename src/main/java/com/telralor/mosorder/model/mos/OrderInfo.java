/*
 * Models one order: its ids and key, delivery type, time and store, address, items and add-ons,
 * totals, payment, invoice and carrier details, plus three flags. On a freshly built instance no
 * getter returns null: strings start as "", Total and TotalGold start as "0", Address and both
 * lists start as new empty objects, and the flags are primitives. Only some fields have setters,
 * and the rest change only when filled from outside. Setters store the given reference as is,
 * without copying or checking it.
 */
package com.telralor.mosorder.model.mos;

import java.util.ArrayList;
import java.util.List;

public class OrderInfo {
    private String Id = "";
    private String IdInStore = "";
    private String OrderKey = "";
    private String DeliverType = "";
    private String DeliverTime = "";
    private String CreateDate = "";
    private String DeliverStore = "";
    private String DeliverStoreTitle = "";
    private String DeliverStoreTel = "";
    /**
     * Starts as an empty AddressInfo so getAddress is non-null on a new order; setAddress can
     * still replace it with null.
     */
    private AddressInfo Address = new AddressInfo();
    /**
     * Both lists start empty and mutable, and their getters return these same list objects, so
     * adding to a returned list changes the order itself.
     */
    private List<ShoppingInfo> ShoppingInfoList = new ArrayList<>();
    private List<AdditionalProduct> AdditionalProductList = new ArrayList<>();
    /**
     * Totals are strings, and "0" rather than "" keeps a parse safe on a new order:
     * Integer.parseInt(getTotal()) gives 0 instead of throwing.
     */
    private String Total = "0";
    private String TotalGold = "0";
    private String Memo = "";
    private String Payment = "";
    private String Pay = "";
    private String Desc = "";
    private String InvoiceNo = "";
    private String CarrierType = "";
    private String OtherTitle = "";
    private String OtherContent = "";
    private String EV = "";
    /**
     * The flags start false; IsMember has only a getter, while IsEnd and IsFalse also have
     * setters.
     */
    private boolean IsMember;
    private boolean IsEnd;
    private boolean IsFalse;

    public OrderInfo() {
    }

    public String getId() {
        return Id;
    }

    public String getIdInStore() {
        return IdInStore;
    }

    public String getOrderKey() {
        return OrderKey;
    }

    public String getDeliverType() {
        return DeliverType;
    }

    public String getDeliverTime() {
        return DeliverTime;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getDeliverStore() {
        return DeliverStore;
    }

    public String getDeliverStoreTitle() {
        return DeliverStoreTitle;
    }

    public String getDeliverStoreTel() {
        return DeliverStoreTel;
    }

    public AddressInfo getAddress() {
        return Address;
    }

    public List<ShoppingInfo> getShoppingInfoList() {
        return ShoppingInfoList;
    }

    public List<AdditionalProduct> getAdditionalProductList() {
        return AdditionalProductList;
    }

    public String getTotal() {
        return Total;
    }

    public String getTotalGold() {
        return TotalGold;
    }

    public String getMemo() {
        return Memo;
    }

    public String getPayment() {
        return Payment;
    }

    public String getPay() {
        return Pay;
    }

    public String getDesc() {
        return Desc;
    }

    public String getInvoiceNo() {
        return InvoiceNo;
    }

    public String getCarrierType() {
        return CarrierType;
    }

    public String getOtherTitle() {
        return OtherTitle;
    }

    public String getOtherContent() {
        return OtherContent;
    }

    public String getEV() {
        return EV;
    }

    public boolean getIsMember() {
        return IsMember;
    }

    public boolean getIsEnd() {
        return IsEnd;
    }

    public boolean getIsFalse() {
        return IsFalse;
    }

    public void setOrderKey(String orderKey) {
        this.OrderKey = orderKey;
    }

    /**
     * Its name does not follow the field's, but it writes ShoppingInfoList; the caller's list is
     * kept, not copied, so later edits to it show through this order.
     */
    public void setShopping_info_list(List<ShoppingInfo> shoppingInfoList) {
        this.ShoppingInfoList = shoppingInfoList;
    }

    public void setDeliverType(String deliverType) {
        this.DeliverType = deliverType;
    }

    public void setAddress(AddressInfo address) {
        this.Address = address;
    }

    public void setDeliverStore(String deliverStore) {
        this.DeliverStore = deliverStore;
    }

    public void setDeliverStoreTel(String deliverStoreTel) {
        this.DeliverStoreTel = deliverStoreTel;
    }

    public void setDeliverStoreTitle(String deliverStoreTitle) {
        this.DeliverStoreTitle = deliverStoreTitle;
    }

    public void setMemo(String memo) {
        this.Memo = memo;
    }

    public void setTotal(String total) {
        this.Total = total;
    }

    public void setCarrierType(String carrierType) {
        this.CarrierType = carrierType;
    }

    public void setOtherTitle(String otherTitle) {
        this.OtherTitle = otherTitle;
    }

    public void setOtherContent(String otherContent) {
        this.OtherContent = otherContent;
    }

    public void setIsEnd(boolean isEnd) {
        this.IsEnd = isEnd;
    }

    public void setIsFalse(boolean isFalse) {
        this.IsFalse = isFalse;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.InvoiceNo = invoiceNo;
    }
}
