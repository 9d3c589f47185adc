/*
 * Reply with a result code RC, a message RM and a list of cup records. Each record is an id, a
 * creation date and a store title, all as strings.
 */
package com.telralor.mosorder.model.mos;

import java.util.List;

/**
 * The member's orders brought with their own cup, newest first.
 */
public class CupRecordResponse {
    private int RC;
    private String RM = "";
    /**
     * Data has no default, so it is null when the reply leaves it out.
     */
    private List<CupRecord> Data;

    public int getRC() {
        return RC;
    }

    public String getRM() {
        return RM;
    }

    public List<CupRecord> getData() {
        return Data;
    }

    public static class CupRecord {
        private String Id = "";
        private String CreateDate = "";
        private String DeliverStoreTitle = "";

        public String getId() {
            return Id;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getDeliverStoreTitle() {
            return DeliverStoreTitle;
        }
    }
}
