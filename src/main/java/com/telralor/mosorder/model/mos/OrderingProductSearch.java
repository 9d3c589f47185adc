/*
 * Holds ordering time, deliver time, deliver type, store and category id, all set once by the
 * constructor. Here orderingTime is the first argument, the reverse of OrderingCategorySearch, so
 * callers must mind the order.
 */
package com.telralor.mosorder.model.mos;

public class OrderingProductSearch {
    private String OrderingTime = "";
    private String DeliverTime = "";
    private String DeliverType = "";
    private String DeliverStore = "";
    private String CategoryId = "";

    public OrderingProductSearch(String orderingTime, String deliverTime, String deliverType, String deliverStore, String categoryId) {
        this.OrderingTime = orderingTime;
        this.DeliverTime = deliverTime;
        this.DeliverType = deliverType;
        this.DeliverStore = deliverStore;
        this.CategoryId = categoryId;
    }
}
