package com.telralor.mosorder.model.gift;

/**
 * Body of every gift-service call: the call's parameters and the token of the member logged in
 * (Gift_API puts it in before sending).
 */
public class GiftBaseBody<T> {

    public String Token;
    private T Params;

    public GiftBaseBody(T params) {
        this.Params = params;
    }
}
