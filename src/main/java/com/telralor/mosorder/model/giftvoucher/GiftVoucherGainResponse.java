package com.telralor.mosorder.model.giftvoucher;

import java.util.List;

/**
 * One page of the vouchers the member bought or received.
 */
public class GiftVoucherGainResponse {

    private Results Data;

    public Results getData() {
        return Data;
    }

    /**
     * A page of records; NextOffset is -1 on the last page.
     */
    public static class Results {

        private List<GiftVoucher> GiftVoucherList;
        private int NextOffset;

        public List<GiftVoucher> getGiftVoucherList() {
            return GiftVoucherList;
        }

        public int getNextOffset() {
            return NextOffset;
        }
    }
}
