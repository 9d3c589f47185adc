/*
 * Wraps one stamp card activity under the service's Data: its name, picture, dates and note, the
 * member's points and the awards in BodyList. Every value is read by field name and kept as sent.
 */
package com.telralor.mosorder.model.event.stamp;

import java.util.List;

public class PointByOneResponse {

    private Results Data;

    public Results getData() {
        return Data;
    }

    /** One stamp card activity with the member's points and its awards. Travels as Gson JSON. */
    public static class Results {
        private String ActivityName;
        private String PictureUrl;
        private String ActivityDate;
        private String ChangeDate;
        private String ActivityNote;
        /**
         * The member's points in this activity; each award in BodyList states the points it takes
         * in its own Point.
         */
        private int MemberPoint;
        /**
         * Each award is a BodyListBean; the list stays null when the response leaves it out.
         */
        private List<BodyListBean> BodyList;

        public String getActivityName() {
            return ActivityName;
        }

        public String getPictureUrl() {
            return PictureUrl;
        }

        public String getActivityDate() {
            return ActivityDate;
        }

        public String getChangeDate() {
            return ChangeDate;
        }

        public String getActivityNote() {
            return ActivityNote;
        }

        public int getMemberPoint() {
            return MemberPoint;
        }

        public List<BodyListBean> getBodyList() {
            return BodyList;
        }
    }
}
