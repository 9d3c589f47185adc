/*
 * Reply listing CityInfo entries; Data is null until filled.
 */
package com.telralor.mosorder.model.mos;

import java.util.List;

public class CityInfoListResponse {
    private List<CityInfo> Data;

    public List<CityInfo> getData() {
        return Data;
    }
}
