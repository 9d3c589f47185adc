package com.telralor.mosorder.model.gift;

import java.util.List;

/**
 * One page of the gift cards the member bought or received.
 */
public class GiftGainDataResponse {

    private Results Data;

    public Results getData() {
        return Data;
    }

    /**
     * A page of records; NextOffSet is -1 on the last page.
     */
    public static class Results {

        private List<GiftCard> GiftCardList;
        private int NextOffSet;

        public List<GiftCard> getGiftCardList() {
            return GiftCardList;
        }

        public int getNextOffSet() {
            return NextOffSet;
        }
    }
}
