/*
 * Holds a City and an Area, set once by the constructor, with no getters.
 */
package com.telralor.mosorder.model.mos;

public class RoadInfoList {
    private String City = "";
    private String Area = "";

    public RoadInfoList(String city, String area) {
        this.City = city;
        this.Area = area;
    }
}
