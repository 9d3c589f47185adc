package com.telralor.mosorder.model.gift;

public class SendCodeResponse {

    private boolean Empty;
    private Results Data;

    public boolean isEmpty() {
        return Empty;
    }

    public Results getData() {
        return Data;
    }

    /**
     * The transfer code, the QR code that carries it, and the minutes it stays valid.
     */
    public static class Results {

        private String TxCode;
        private String QRCode;
        private int ExpireMin;

        public String getTxCode() {
            return TxCode;
        }

        public String getQRCode() {
            return QRCode;
        }

        public int getExpireMin() {
            return ExpireMin;
        }
    }
}
