/*
 * Unlike the transaction request, OffSet here is an Integer and can be null.
 */
package com.telralor.mosorder.model.gift;

public class GiftGainDataRequestParams {

    private Integer OffSet;

    public void setOffSet(Integer offSet) {
        this.OffSet = offSet;
    }
}
