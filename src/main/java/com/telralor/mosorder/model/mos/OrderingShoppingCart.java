/*
 * Request that carries a cart: deliver time, type and store, address, item list and add-on list.
 * It extends ExtendedMosModel, and the remaining arguments are stored by reference without checks.
 */
package com.telralor.mosorder.model.mos;

import java.util.List;

public class OrderingShoppingCart extends ExtendedMosModel {
    private String DeliverTime = "";
    private String DeliverType = "";
    private String DeliverStore = "";
    private AddressInfo Address;
    private List<ShoppingInfo> ShoppingInfoList;
    private List<AdditionalProduct> AdditionalProductList;

    public OrderingShoppingCart(String nowDate, String deliverTime, String deliverType, String deliverStore, AddressInfo address,
                                List<ShoppingInfo> shoppingInfoList, List<AdditionalProduct> additionalProductList) {
        // Java requires super(nowDate) to come first in the constructor; the date goes to
        // ExtendedMosModel and is not kept in this class.
        super(nowDate);
        this.DeliverTime = deliverTime;
        this.DeliverType = deliverType;
        this.DeliverStore = deliverStore;
        this.Address = address;
        this.ShoppingInfoList = shoppingInfoList;
        this.AdditionalProductList = additionalProductList;
    }
}
