/*
 * Holds one city's title and its areas, giving the city, area and store levels of the store tree;
 * both fields start empty.
 */
package com.telralor.mosorder.model.mos;

import java.util.ArrayList;
import java.util.List;

public class StoreCityInfo {
    private String Title = "";
    private List<StoreAreaInfo> StoreAreaInfoList = new ArrayList<>();

    public String getTitle() {
        return Title;
    }

    public List<StoreAreaInfo> getStoreAreaInfoList() {
        return StoreAreaInfoList;
    }
}
