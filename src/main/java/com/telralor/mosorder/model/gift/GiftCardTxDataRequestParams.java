/*
 * Sends the page offset; the answer's NextOffSet is -1 after the last page.
 */
package com.telralor.mosorder.model.gift;

public class GiftCardTxDataRequestParams {

    private int OffSet;

    public void setOffSet(int offSet) {
        this.OffSet = offSet;
    }
}
