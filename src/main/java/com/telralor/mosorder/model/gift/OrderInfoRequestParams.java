/*
 * Names an order by OrderNo and TxSourceID, the same pair of fields that OrderPayRequestParams
 * sets.
 */
package com.telralor.mosorder.model.gift;

public class OrderInfoRequestParams {

    private String OrderNo;
    private String TxSourceID;

    public void setOrderNo(String orderNo) {
        this.OrderNo = orderNo;
    }

    public void setTxSourceID(String txSourceID) {
        this.TxSourceID = txSourceID;
    }
}
