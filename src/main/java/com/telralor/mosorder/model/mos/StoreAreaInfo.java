/*
 * Holds one area's title and the stores in it; a new instance starts with an empty title and an
 * empty, changeable store list.
 */
package com.telralor.mosorder.model.mos;

import java.util.ArrayList;
import java.util.List;

public class StoreAreaInfo {
    private String Title = "";
    private List<StoreInfo> StoreInfoList = new ArrayList<>();

    public String getTitle() {
        return Title;
    }

    public List<StoreInfo> getStoreInfoList() {
        // Returns the live list, not a copy, so changes a caller makes show up in this object.
        return StoreInfoList;
    }
}
