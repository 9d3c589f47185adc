/*
 * Asks for the member's missions, carrying only the inherited token.
 */
package com.telralor.mosorder.model.event.mission;

import com.telralor.mosorder.model.event.EventBody;

public class MissionListBody extends EventBody {
}
