package com.telralor.mosorder.model.gift;

/**
 * How many more cards of a promotion the member may buy.
 */
public class GiftLimitResponse {

    private Results Data;

    public Results getData() {
        return Data;
    }

    public static class Results {

        private int AvailableBuyQty;

        public int getAvailableBuyQty() {
            return AvailableBuyQty;
        }
    }
}
