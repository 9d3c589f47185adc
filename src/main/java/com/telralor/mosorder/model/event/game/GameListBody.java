/*
 * Asks for the member's game list, carrying only the inherited token.
 */
package com.telralor.mosorder.model.event.game;

import com.telralor.mosorder.model.event.EventBody;

public class GameListBody extends EventBody {
}
