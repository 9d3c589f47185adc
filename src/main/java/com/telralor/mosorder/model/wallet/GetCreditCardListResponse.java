package com.telralor.mosorder.model.wallet;

import java.util.List;

public class GetCreditCardListResponse {

    private List<ResultData> Data;

    public boolean isEmpty() {
        return Data == null || Data.isEmpty();
    }

    public List<ResultData> getData() {
        return Data;
    }

    /** One card bound to the member's wallet. */
    public static class ResultData {
        private String CardToken;

        public String getCardToken() {
            return CardToken;
        }
    }
}
