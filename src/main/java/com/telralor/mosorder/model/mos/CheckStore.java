/*
 * Request body of delivery type, delivery time and AddressInfo, set once by the constructor and
 * never read back here.
 */
package com.telralor.mosorder.model.mos;

public class CheckStore {
    private String DeliverType = "";
    private String DeliverTime = "";
    private AddressInfo Address;

    public CheckStore(String deliverType, String deliverTime, AddressInfo address) {
        this.DeliverType = deliverType;
        this.DeliverTime = deliverTime;
        this.Address = address;
    }
}
