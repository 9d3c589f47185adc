/*
 * Asks for the stamp card activities, carrying only the inherited token.
 */
package com.telralor.mosorder.model.event.stamp;

import com.telralor.mosorder.model.event.EventBody;

public class PointListBody extends EventBody {
}
