package com.telralor.mosorder.model.event.game;

public class PlayGameResponse {

    /** 1 when the play was made; otherwise Data is empty and Message says why. */
    private float RC;
    private String Message;
    private Results Data;

    public float getRC() {
        return RC;
    }

    public String getMessage() {
        return Message;
    }

    public Results getData() {
        return Data;
    }

    /** The outcome of one play. */
    public static class Results {
        /** 0 nothing won, 1 a coupon won, 2 another award won. */
        private int Win;
        private String AwardTitle;
        private String AwardInfo;
        private String Message;

        public int getWin() {
            return Win;
        }

        public String getAwardTitle() {
            return AwardTitle;
        }

        public String getAwardInfo() {
            return AwardInfo;
        }

        public String getMessage() {
            return Message;
        }
    }
}
