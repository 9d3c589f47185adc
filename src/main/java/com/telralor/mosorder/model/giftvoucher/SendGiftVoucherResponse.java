package com.telralor.mosorder.model.giftvoucher;

public class SendGiftVoucherResponse {

    private Results Data;

    public Results getData() {
        return Data;
    }

    /**
     * The code to share and until when it can be received.
     */
    public static class Results {

        private String TxCode;
        private String ExpireDate;

        public String getTxCode() {
            return TxCode;
        }

        public String getExpireDate() {
            return ExpireDate;
        }
    }
}
