package com.telralor.mosorder.model.wallet;

public class GetCardPageResponse {

    private ResultData Data;

    public ResultData getData() {
        return Data;
    }

    public static class ResultData {
        /** The page where the member enters the card to bind. */
        private String CardAuthUrl;

        public String getCardAuthUrl() {
            return CardAuthUrl;
        }
    }
}
