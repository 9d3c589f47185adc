/*
 * Holds one mission's award (picture, name, use date and note), read from the service's Data
 * object.
 */
package com.telralor.mosorder.model.event.mission;

public class MissionAwardResponse {

    /**
     * Null when the response carries no Data, so check it before reading the award fields.
     */
    private Results Data;

    public Results getData() {
        return Data;
    }

    /** The award of one mission. */
    public static class Results {
        private String PictureUrl;
        private String AwardName;
        /**
         * The use date is kept as the text the service sends; nothing here parses it.
         */
        private String AwardUseDate;
        private String AwardNote;

        public String getPictureUrl() {
            return PictureUrl;
        }

        public String getAwardName() {
            return AwardName;
        }

        public String getAwardUseDate() {
            return AwardUseDate;
        }

        public String getAwardNote() {
            return AwardNote;
        }
    }
}
