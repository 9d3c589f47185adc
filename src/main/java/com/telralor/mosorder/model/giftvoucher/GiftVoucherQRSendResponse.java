package com.telralor.mosorder.model.giftvoucher;

import java.util.List;

/**
 * One page of the member's voucher transfers still waiting to be received.
 */
public class GiftVoucherQRSendResponse {

    private Results Data;

    public Results getData() {
        return Data;
    }

    public static class Results {

        private List<GiftVoucherQR> GiftVoucherQRSendingList;
        private int NextOffset;

        public List<GiftVoucherQR> getGiftVoucherQRSendingList() {
            return GiftVoucherQRSendingList;
        }

        public int getNextOffset() {
            return NextOffset;
        }
    }
}
