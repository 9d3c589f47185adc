/*
 * Wallet card list: Data holds the bound cards and can be null when nothing was filled in.
 */
package com.telralor.mosorder.model.wallet;

import java.util.List;

public class GetCreditCardListResponse {

    private List<ResultData> Data;

    /**
     * Treats a missing list and an empty one alike, so check this before calling getData, which
     * can still return null.
     */
    public boolean isEmpty() {
        return Data == null || Data.isEmpty();
    }

    public List<ResultData> getData() {
        return Data;
    }

    /** One card bound to the member's wallet. */
    public static class ResultData {
        /**
         * The card token, card number and card type are all strings and stay null unless filled
         * in.
         */
        private String CardToken;
        private String CardNo;
        private String CardType;

        public String getCardToken() {
            return CardToken;
        }

        public String getCardNo() {
            return CardNo;
        }

        public String getCardType() {
            return CardType;
        }
    }
}
