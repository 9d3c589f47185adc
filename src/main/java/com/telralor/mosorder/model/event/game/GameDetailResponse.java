/*
 * Wraps one game's detail, which the service returns under Data.
 */
package com.telralor.mosorder.model.event.game;

public class GameDetailResponse {

    private GameDetailBean Data;

    public GameDetailBean getData() {
        return Data;
    }
}
