package com.telralor.mosorder.model.giftvoucher;

/**
 * What a partial return of a voucher pays back: TransCoAmt for the uses left.
 */
public class VoucherRebateQueryResponse {

    private Results Data;

    public Results getData() {
        return Data;
    }

    public static class Results {

        private int TransCoAmt;

        public int getTransCoAmt() {
            return TransCoAmt;
        }
    }
}
