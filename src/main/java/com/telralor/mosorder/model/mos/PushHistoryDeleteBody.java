package com.telralor.mosorder.model.mos;

import java.util.List;

/**
 * The member's push messages to delete, by history number.
 */
public class PushHistoryDeleteBody {
    private String Token = "";
    private List<String> HistoryNO;

    public PushHistoryDeleteBody(String token, List<String> historyNO) {
        this.Token = token;
        this.HistoryNO = historyNO;
    }
}
