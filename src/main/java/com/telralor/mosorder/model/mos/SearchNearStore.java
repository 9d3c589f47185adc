/*
 * Sends a position as public double Lat and Lng after passing nowDate on to ExtendedMosModel.
 */
package com.telralor.mosorder.model.mos;

public class SearchNearStore extends ExtendedMosModel {
    public double Lat;
    public double Lng;

    public SearchNearStore(String nowDate, double lat, double lng) {
        super(nowDate);
        this.Lat = lat;
        this.Lng = lng;
    }
}
