/*
 * Reply wrapping the DeliverStore string. Data has no default and stays null unless the reply
 * fills it.
 */
package com.telralor.mosorder.model.mos;

public class CheckStoreResponse {
    private Result Data;

    public Result getData() {
        return Data;
    }

    public static class Result {
        private String DeliverStore = "";

        public String getDeliverStore() {
            return DeliverStore;
        }
    }
}
