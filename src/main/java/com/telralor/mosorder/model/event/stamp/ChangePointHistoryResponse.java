/*
 * Holds the member's point history for one stamp card activity, read from the service's Data array
 * with one Results per change.
 */
package com.telralor.mosorder.model.event.stamp;

import java.util.List;

public class ChangePointHistoryResponse {

    private List<Results> Data;

    /**
     * Treats a missing Data the same as an empty list, so callers can test once before showing the
     * history.
     */
    public boolean isEmpty() {
        return Data == null || Data.isEmpty();
    }

    public List<Results> getData() {
        return Data;
    }

    /** One change of the member's points: points got (Type 1) or redeemed (Type 2), Point signed. */
    public static class Results {
        private String TxnNo;
        private String TxnDate;
        private int Type;
        /**
         * Signed, so five points redeemed come as Type 2 with Point -5.
         */
        private int Point;
        private String Note;

        public String getTxnNo() {
            return TxnNo;
        }

        public String getTxnDate() {
            return TxnDate;
        }

        public int getType() {
            return Type;
        }

        public int getPoint() {
            return Point;
        }

        public String getNote() {
            return Note;
        }
    }
}
