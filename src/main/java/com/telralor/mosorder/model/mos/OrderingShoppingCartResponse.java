/*
 * Cart answer whose Data holds a nested Result: Total, TotalGold and the add-on offer. The totals
 * and the add-on count are strings that start as "0", so a caller parsing a new Result reads 0
 * instead of meeting an empty string. The add-on product list starts empty, but Data itself stays
 * null until filled, so callers must check it first.
 */
package com.telralor.mosorder.model.mos;

import java.util.ArrayList;
import java.util.List;

public class OrderingShoppingCartResponse {
    private Result Data;

    public Result getData() {
        return Data;
    }

    public static class Result {
        private String Total = "0";
        private String TotalGold = "0";
        /** The add-on offer of this cart: the add-on category, how many add-ons it allows, its products. */
        private String AdditionalProductCategoryId = "";
        private String AdditionalProductAmount = "0";
        private List<ProductInfo> AdditionalProductList = new ArrayList<>();

        public String getTotal() {
            return Total;
        }

        public String getTotalGold() {
            return TotalGold;
        }

        public String getAdditionalProductCategoryId() {
            return AdditionalProductCategoryId;
        }

        public String getAdditionalProductAmount() {
            return AdditionalProductAmount;
        }

        public List<ProductInfo> getAdditionalProductList() {
            return AdditionalProductList;
        }
    }
}
