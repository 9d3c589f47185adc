package com.telralor.mosorder.model.mos;

public class OrderingShoppingCartResponse {
    private Result Data;

    public Result getData() {
        return Data;
    }

    public static class Result {
        private String Total = "0";
        private String TotalGold = "0";

        public String getTotal() {
            return Total;
        }

        public String getTotalGold() {
            return TotalGold;
        }
    }
}
