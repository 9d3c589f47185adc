package com.telralor.mosorder.model.event.mission;

import com.telralor.mosorder.model.local.MissionData;

import java.util.List;

public class MissionListResponse {

    /** The missions in groups, each group led by its header row. */
    private List<MissionData> Data;

    public boolean isEmpty() {
        return Data == null || Data.isEmpty();
    }

    public List<MissionData> getData() {
        return Data;
    }
}
