/*
 * Top-up reply whose PayUrl defaults to empty when not set.
 */
package com.telralor.mosorder.model.mos;

public class CardOLTopupResponse {
    private String PayUrl = "";

    public String getPayUrl() {
        return PayUrl;
    }
}
