/*
 * Holds the transaction list of an order list answer, read through getters, with isEmpty as a
 * null-tolerant check for callers.
 */
package com.telralor.mosorder.model.wallet;

import java.util.List;

public class GetOrderListResponse {

    private List<ResultData> Data;

    /**
     * True both when Data was never set (null) and when it is an empty list, so callers can test
     * this before getData without their own null check.
     */
    public boolean isEmpty() {
        return Data == null || Data.isEmpty();
    }

    public List<ResultData> getData() {
        return Data;
    }

    /** One transaction of a wallet card. */
    public static class ResultData {
        private String RetailerName;
        private String MerchantTradeDate;
        private String MerchantTradeTime;
        /** 授權 (a charge) or 退貨 (a refund). */
        private String TxStatus;
        private String TradeAmount;

        public String getRetailerName() {
            return RetailerName;
        }

        public String getMerchantTradeDate() {
            return MerchantTradeDate;
        }

        public String getMerchantTradeTime() {
            return MerchantTradeTime;
        }

        public String getTxStatus() {
            return TxStatus;
        }

        public String getTradeAmount() {
            return TradeAmount;
        }
    }
}
