package com.telralor.mosorder.model.local;

import android.content.Context;

import com.telralor.mosorder.R;
import com.telralor.mosorder.model.event.game.PlayHistoryByOneResponse;

/**
 * One change of the member's plays of a game: plays given or used.
 */
public class GameAvailableData {

    private final PlayHistoryByOneResponse.History history;

    public GameAvailableData(PlayHistoryByOneResponse.History history) {
        this.history = history;
    }

    public String getTitle() {
        return history.getTitle();
    }

    public String getDatetime() {
        return history.getDatetime();
    }

    public String getDescription(Context context) {
        return context.getString(history.getType() == 1 ? R.string.gameavailable_gain : R.string.gameavailable_use);
    }

    /** Plays given (positive) or used (negative). */
    public int getAmount() {
        return history.getAmount();
    }
}
