/*
 * Bottom level of the category tree: an id and a title, both "" by default.
 */
package com.telralor.mosorder.model.mos;

public class OrderingLeafCategoryInfo {
    private String Id = "";
    private String Title = "";

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }
}
