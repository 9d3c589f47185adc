/*
 * Wraps one page of voucher uses. Its NextOffset is the offset to pass to the next
 * VoucherTxDataRequestParams.
 */
package com.telralor.mosorder.model.giftvoucher;

import java.util.List;

public class VoucherTxDataResponse {

    private Results Data;

    public Results getData() {
        return Data;
    }

    public static class Results {

        private List<VoucherTxData> VoucherTxData;
        private int NextOffset;

        public List<VoucherTxData> getVoucherTxData() {
            return VoucherTxData;
        }

        public int getNextOffset() {
            return NextOffset;
        }
    }
}
