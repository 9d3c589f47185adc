package com.telralor.mosorder.model.gift;

/**
 * The gift card received with a transfer code: who gave it, its value and their message.
 */
public class ScanCodeResponse {

    private Results Data;

    public Results getData() {
        return Data;
    }

    public static class Results {

        private String From;
        private int TotalAmt;
        private String Body;

        public String getFrom() {
            return From;
        }

        public int getTotalAmt() {
            return TotalAmt;
        }

        public String getBody() {
            return Body;
        }
    }
}
