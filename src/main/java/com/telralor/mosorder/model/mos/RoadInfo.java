/*
 * One road entry holding only a Title, which is "" by default.
 */
package com.telralor.mosorder.model.mos;

public class RoadInfo {
    private String Title = "";

    public String getTitle() {
        return Title;
    }
}
