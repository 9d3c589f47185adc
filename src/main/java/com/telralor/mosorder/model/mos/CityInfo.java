/*
 * A city title with its districts as AreaInfo entries; the list starts empty, not null.
 */
package com.telralor.mosorder.model.mos;

import java.util.ArrayList;
import java.util.List;

public class CityInfo {
    private String Title = "";
    private List<AreaInfo> AreaInfoList = new ArrayList<>();

    public String getTitle() {
        return Title;
    }

    public List<AreaInfo> getAreaInfoList() {
        return AreaInfoList;
    }
}
