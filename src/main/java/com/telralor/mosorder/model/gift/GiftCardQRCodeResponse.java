/*
 * Holds the code that GiftCardQRCodeRequestParams asks for: QRCode, RND and ExpireMin under Data.
 * Empty is the service's own flag.
 */
package com.telralor.mosorder.model.gift;

public class GiftCardQRCodeResponse {

    private boolean Empty;
    private Results Data;

    public boolean isEmpty() {
        return Empty;
    }

    public Results getData() {
        return Data;
    }

    public static class Results {

        private String QRCode;
        private String RND;
        /**
         * Kept as text, so it must be parsed before any arithmetic.
         */
        private String ExpireMin;

        public String getQRCode() {
            return QRCode;
        }

        public String getRND() {
            return RND;
        }

        public String getExpireMin() {
            return ExpireMin;
        }
    }
}
