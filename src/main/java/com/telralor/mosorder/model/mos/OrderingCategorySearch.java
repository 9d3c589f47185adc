/*
 * Holds deliver time, ordering time, store and deliver type, all set once by the constructor. Its
 * arguments put deliverTime first, unlike OrderingProductSearch. All are plain strings, so a swap
 * compiles unnoticed.
 */
package com.telralor.mosorder.model.mos;

public class OrderingCategorySearch {
    private String DeliverTime = "";
    private String OrderingTime = "";
    private String DeliverStore = "";
    private String DeliverType = "";

    public OrderingCategorySearch(String deliverTime, String orderingTime, String deliverStore, String deliverType) {
        this.DeliverTime = deliverTime;
        this.OrderingTime = orderingTime;
        this.DeliverStore = deliverStore;
        this.DeliverType = deliverType;
    }
}
