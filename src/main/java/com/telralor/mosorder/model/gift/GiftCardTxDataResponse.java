package com.telralor.mosorder.model.gift;

/**
 * One page of the member's gift-card transactions.
 */
public class GiftCardTxDataResponse {

    private boolean Empty;
    private GiftGainDataResponse.Results Data;

    public boolean isEmpty() {
        return Empty;
    }

    public GiftGainDataResponse.Results getData() {
        return Data;
    }
}
