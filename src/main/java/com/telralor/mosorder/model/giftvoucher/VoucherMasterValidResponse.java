package com.telralor.mosorder.model.giftvoucher;

import java.util.List;

/**
 * One page of the member's vouchers that have not expired.
 */
public class VoucherMasterValidResponse {

    private Results Data;

    public Results getData() {
        return Data;
    }

    /**
     * A page of vouchers; NextOffset is -1 on the last page.
     */
    public static class Results {

        private List<VoucherMaster> VoucherMasterList;
        private int NextOffset;

        public List<VoucherMaster> getVoucherMasterList() {
            return VoucherMasterList;
        }

        public int getNextOffset() {
            return NextOffset;
        }
    }
}
