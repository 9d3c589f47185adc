/*
 * Top of a three-level category tree: an id, a title and OrderingSubCategoryInfo children, which
 * in turn hold OrderingLeafCategoryInfo leaves. The child list starts empty, never null.
 */
package com.telralor.mosorder.model.mos;

import java.util.ArrayList;
import java.util.List;

public class OrderingCategoryInfo {
    private String Id = "";
    private String Title = "";
    private List<OrderingSubCategoryInfo> SubCategoryInfoList = new ArrayList<>();

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public List<OrderingSubCategoryInfo> getSubCategoryInfoList() {
        return SubCategoryInfoList;
    }
}
