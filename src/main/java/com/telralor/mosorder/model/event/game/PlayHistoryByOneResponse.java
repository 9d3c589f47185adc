package com.telralor.mosorder.model.event.game;

import java.util.List;

public class PlayHistoryByOneResponse {

    private Results Data;

    public Results getData() {
        return Data;
    }

    /** The member's plays of one game: how many used, how many left, and each change. */
    public static class Results {
        private int UseCount;
        private int ModCount;
        private List<History> History;

        public int getUseCount() {
            return UseCount;
        }

        public int getModCount() {
            return ModCount;
        }

        public List<History> getHistory() {
            return History;
        }
    }

    /** One change of the member's plays: plays given (Type 1) or used (Type 2), Amount signed. */
    public static class History {
        private String Title;
        private String Datetime;
        private int Type;
        private int Amount;

        public String getTitle() {
            return Title;
        }

        public String getDatetime() {
            return Datetime;
        }

        public int getType() {
            return Type;
        }

        public int getAmount() {
            return Amount;
        }
    }
}
