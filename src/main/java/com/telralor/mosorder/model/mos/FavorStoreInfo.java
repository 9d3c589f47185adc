/*
 * One favourite store: its id, city, area and title, each empty by default and read-only here.
 */
package com.telralor.mosorder.model.mos;

public class FavorStoreInfo {
    private String Id = "";
    private String City = "";
    private String Area = "";
    private String Title = "";

    public String getId() {
        return Id;
    }

    public String getCity() {
        return City;
    }

    public String getArea() {
        return Area;
    }

    public String getTitle() {
        return Title;
    }
}
