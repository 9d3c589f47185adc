/*
 * Wraps one game entry for the list screen. It passes through the activity and award ids, picture
 * and name, and builds the localized duration and plays-left strings from resource templates.
 */
package com.telralor.mosorder.model.local;

import android.content.Context;

import com.telralor.mosorder.R;
import com.telralor.mosorder.model.event.game.GameListResponse;

/**
 * One row of the game list.
 */
public class GameListData {

    private final GameListResponse.Results game;

    public GameListData(GameListResponse.Results game) {
        this.game = game;
    }

    public String getActivityNo() {
        return game.getActivityNo();
    }

    public String getAwardSN() {
        return game.getActivityAwardSN();
    }

    public String getImageUrl() {
        return game.getPictureUrl();
    }

    public String getTitle() {
        return game.getGameName();
    }

    public String getDuration(Context context) {
        return context.getString(R.string.gamedetail_duration, game.getEventDate());
    }

    /** The plays the member has left. */
    public String getLimit(Context context) {
        // ModCount fills the gamelist_limit template, so its type must match that string's format
        // placeholder.
        return context.getString(R.string.gamelist_limit, game.getModCount());
    }
}
