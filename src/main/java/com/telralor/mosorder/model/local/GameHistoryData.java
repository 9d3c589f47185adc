/*
 * Adapts one game-history entry for display, giving the game name, the play time and a localized
 * result line.
 */
package com.telralor.mosorder.model.local;

import android.content.Context;

import com.telralor.mosorder.R;
import com.telralor.mosorder.model.event.game.GameHistoryResponse;

/**
 * One play of the game history: the game, when, and what it won.
 */
public class GameHistoryData {

    private final GameHistoryResponse.History history;

    public GameHistoryData(GameHistoryResponse.History history) {
        this.history = history;
    }

    public String getTitle() {
        return history.getGameName();
    }

    public String getDatetime() {
        return history.getPlayTime();
    }

    public String getDescription(Context context) {
        // A Win of 0 means nothing was won; any other value puts the award title into the
        // gamehistory_award string.
        if (history.getWin() == 0) {
            return context.getString(R.string.gamehistory_nowin);
        }
        return context.getString(R.string.gamehistory_award, history.getAwardTitle());
    }
}
