/*
 * Wraps a RoadInfo list; getData returns null when Data was never filled.
 */
package com.telralor.mosorder.model.mos;

import java.util.List;

public class RoadInfoListResponse {
    private List<RoadInfo> Data;

    public List<RoadInfo> getData() {
        return Data;
    }
}
