/*
 * Check result with an int RC, string RM and EventValue, a nested Result in Data and a Product
 * list. Result holds a DeliverStore string and three flags that are false unless filled.
 */
package com.telralor.mosorder.model.mos;

import java.util.ArrayList;
import java.util.List;

public class OrderingCheckSettingResponse {
    private int RC;
    private String RM = "";
    private String EventValue = "";
    /**
     * Data has no initial value, so getData can return null; test it before reading the Result
     * flags.
     */
    private Result Data;
    /**
     * Product starts as an empty list, so looping over a response with no products filled in does
     * nothing instead of throwing.
     */
    private List<ProductInfo> Product = new ArrayList<>();

    public int getRC() {
        return RC;
    }

    public String getRM() {
        return RM;
    }

    public String getEventValue() {
        return EventValue;
    }

    public Result getData() {
        return Data;
    }

    public List<ProductInfo> getProduct() {
        return Product;
    }

    public static class Result {
        private String DeliverStore = "";
        private boolean IsPay;
        private boolean IsAllowEWallet;
        private boolean IsAllowCreditCard;

        public String getDeliverStore() {
            return DeliverStore;
        }

        public boolean getIsPay() {
            return IsPay;
        }

        public boolean getIsAllowEWallet() {
            return IsAllowEWallet;
        }

        public boolean getIsAllowCreditCard() {
            return IsAllowCreditCard;
        }
    }
}
