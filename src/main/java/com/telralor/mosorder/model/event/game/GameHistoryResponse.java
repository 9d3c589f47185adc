package com.telralor.mosorder.model.event.game;

import java.util.List;

public class GameHistoryResponse {

    private Results Data;

    public Results getData() {
        return Data;
    }

    /** Every play of the member, and the plays that won something. */
    public static class Results {
        private List<History> History;
        private List<History> Win;

        public List<History> getHistory() {
            return History;
        }

        public List<History> getWin() {
            return Win;
        }
    }

    /** One play: the game, when, and what it won (Win 0 for nothing). */
    public static class History {
        private String GameName;
        private String PlayTime;
        private int Win;
        private String AwardTitle;

        public String getGameName() {
            return GameName;
        }

        public String getPlayTime() {
            return PlayTime;
        }

        public int getWin() {
            return Win;
        }

        public String getAwardTitle() {
            return AwardTitle;
        }
    }
}
