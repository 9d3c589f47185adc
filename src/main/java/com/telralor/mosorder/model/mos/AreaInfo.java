/*
 * One district of a CityInfo: its title and postal code, read-only.
 */
package com.telralor.mosorder.model.mos;

public class AreaInfo {
    private String Title = "";
    private String ZipCode = "";

    public String getTitle() {
        return Title;
    }

    public String getZipCode() {
        return ZipCode;
    }
}
