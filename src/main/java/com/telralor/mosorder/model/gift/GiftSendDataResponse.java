package com.telralor.mosorder.model.gift;

/**
 * One page of the gift cards the member gave away.
 */
public class GiftSendDataResponse {

    private GiftGainDataResponse.Results Data;

    public GiftGainDataResponse.Results getData() {
        return Data;
    }
}
