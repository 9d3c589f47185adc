package com.telralor.mosorder.model.gift;

/**
 * HttpUrl is the payment page of the order.
 */
public class OrderPayResponse {

    private Results Data;

    public Results getData() {
        return Data;
    }

    public static class Results {

        private String HttpUrl;

        public String getHttpUrl() {
            return HttpUrl;
        }
    }
}
