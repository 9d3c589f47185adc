/*
 * Middle level of the category tree: an id, a title and a list of OrderingLeafCategoryInfo leaves.
 * The list starts empty, so a new instance can be looped over without a null check.
 */
package com.telralor.mosorder.model.mos;

import java.util.ArrayList;
import java.util.List;

public class OrderingSubCategoryInfo {
    private String Id = "";
    private String Title = "";
    private List<OrderingLeafCategoryInfo> LeafCategoryInfoList = new ArrayList<>();

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public List<OrderingLeafCategoryInfo> getLeafCategoryInfoList() {
        return LeafCategoryInfoList;
    }
}
