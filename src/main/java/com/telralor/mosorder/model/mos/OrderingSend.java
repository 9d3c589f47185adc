/*
 * Carries a full order for sending: times, deliver type and store, address, customer details,
 * payment, app and device ids, token, Pay details, items, add-ons, money amounts, order key,
 * table, invoice and redirect settings. The constructor sets every field except CardToken, which
 * stays null until a caller assigns it directly. The public fields can be changed after
 * construction, while the private ones keep what the constructor gave them. Nothing is copied or
 * checked: lists and objects are kept by reference, and money amounts are plain strings.
 */
package com.telralor.mosorder.model.mos;

import java.util.List;

/**
 * An order to send. CardToken is set only when the order is paid by an e-wallet credit card.
 */
public class OrderingSend {
    private String OrderingTime;
    private String DeliverTime;
    private String DeliverType;
    private String DeliverStore;
    private AddressInfo Address;
    public String Mobile;
    public String CustName;
    public String Sex;
    private String Vat;
    public String Memo;
    private String Payment;
    private String AppVersion;
    private String DeviceId;
    public String Token;
    private Pay Pay;
    private List<ShoppingInfo> ShoppingInfoList;
    private List<AdditionalProduct> AdditionalProductList;
    public String total;
    private String ShippingFee;
    private String Discount;
    public String OrderKey;
    private String TableOrder;
    private boolean Cup;
    public String CarrierMobile;
    private String LoveCode;
    private String InvoiceType;
    private String ThirdPartyPayRedirectUrl;
    public String CardToken;

    /**
     * Takes 27 arguments in the same order as the fields. Neighbouring strings share a type, so
     * the compiler cannot catch a swap, such as passing shippingFee where discount belongs.
     */
    public OrderingSend(String orderingTime, String deliverTime, String deliverType, String deliverStore, AddressInfo address, String mobile, String custName, String sex, String vat, String memo, String payment, String appVersion, String deviceId, String token, Pay pay, List<ShoppingInfo> shoppingInfoList, List<AdditionalProduct> additionalProductList, String total, String shippingFee, String discount, String orderKey, String tableOrder, boolean cup, String carrierMobile, String loveCode, String invoiceType, String thirdPartyPayRedirectUrl) {
        this.OrderingTime = orderingTime;
        this.DeliverTime = deliverTime;
        this.DeliverType = deliverType;
        this.DeliverStore = deliverStore;
        this.Address = address;
        this.Mobile = mobile;
        this.CustName = custName;
        this.Sex = sex;
        this.Vat = vat;
        this.Memo = memo;
        this.Payment = payment;
        this.AppVersion = appVersion;
        this.DeviceId = deviceId;
        this.Token = token;
        this.Pay = pay;
        this.ShoppingInfoList = shoppingInfoList;
        this.AdditionalProductList = additionalProductList;
        this.total = total;
        this.ShippingFee = shippingFee;
        this.Discount = discount;
        this.OrderKey = orderKey;
        this.TableOrder = tableOrder;
        this.Cup = cup;
        this.CarrierMobile = carrierMobile;
        this.LoveCode = loveCode;
        this.InvoiceType = invoiceType;
        this.ThirdPartyPayRedirectUrl = thirdPartyPayRedirectUrl;
    }
}
