/*
 * Holds the member's game list, read from the service's Data array with one Results per game.
 */
package com.telralor.mosorder.model.event.game;

import java.util.List;

public class GameListResponse {

    /**
     * Stays null when the response has no Data, so check it before iterating.
     */
    private List<Results> Data;

    public List<Results> getData() {
        return Data;
    }

    /** One game of the list, with the plays the member has left. */
    public static class Results {
        /**
         * Together with ActivityAwardSN, this is the pair that GameDetailBody and PlayGameBody
         * take to name a game.
         */
        private String ActivityNo;
        private String ActivityAwardSN;
        private String PictureUrl;
        private String GameName;
        private String EventDate;
        /**
         * The plays left, the same count that PlayHistoryByOneResponse gives for each game.
         */
        private int ModCount;

        public String getActivityNo() {
            return ActivityNo;
        }

        public String getActivityAwardSN() {
            return ActivityAwardSN;
        }

        public String getPictureUrl() {
            return PictureUrl;
        }

        public String getGameName() {
            return GameName;
        }

        public String getEventDate() {
            return EventDate;
        }

        public int getModCount() {
            return ModCount;
        }
    }
}
