/*
 * Holds deliver time, type and store, an address and a list of voucher codes, all set once by the
 * constructor. The address and list are kept by reference, so changing them before the object is
 * used changes what it carries.
 */
package com.telralor.mosorder.model.mos;

import java.util.List;

public class OrderingVoucherSearch {
    private String DeliverTime = "";
    private String DeliverType = "";
    private String DeliverStore = "";
    private AddressInfo Address;
    private List<String> VoucherCodes;

    public OrderingVoucherSearch(String deliverTime, String deliverType, String deliverStore, AddressInfo address, List<String> voucherCodes) {
        this.DeliverTime = deliverTime;
        this.DeliverType = deliverType;
        this.DeliverStore = deliverStore;
        this.Address = address;
        this.VoucherCodes = voucherCodes;
    }
}
