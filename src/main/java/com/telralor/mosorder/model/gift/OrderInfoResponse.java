/*
 * Holds the order's TxMaster under Data; OrderInfoOfGCCANResponse reuses this Results shape.
 */
package com.telralor.mosorder.model.gift;

public class OrderInfoResponse {

    private Results Data;

    public Results getData() {
        return Data;
    }

    public static class Results {

        private TxMaster TxMaster;

        public TxMaster getTxMaster() {
            return TxMaster;
        }
    }
}
