/*
 * Holds a new order number from the gift service with its order, create and update dates, all kept
 * as text.
 */
package com.telralor.mosorder.model.gift;

public class OrderNoResponse {

    private Results Data;

    public Results getData() {
        return Data;
    }

    public static class Results {

        /**
         * OrderNo and OrderDate match the two fields that OrderPayRequestParams takes for an
         * order.
         */
        private String OrderNo;
        private String OrderDate;
        private String CreateDate;
        private String UpdateDate;

        public String getOrderNo() {
            return OrderNo;
        }

        public String getOrderDate() {
            return OrderDate;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }
    }
}
