/*
 * Gives the page offset for cards given away, as a nullable Integer.
 */
package com.telralor.mosorder.model.gift;

public class GiftSendDataRequestParams {

    private Integer OffSet;

    public void setOffSet(Integer offSet) {
        this.OffSet = offSet;
    }
}
