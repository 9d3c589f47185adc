package com.telralor.mosorder.model.mos;

/**
 * Read-only view of one store: its id, name, phone, address, coordinates and zip code, all strings
 * that start as "", plus a lane flag.
 */
public class StoreInfo {
    private String Id = "";
    private String Title = "";
    private String Tel = "";
    private String Addr = "";
    /**
     * Latitude and longitude are kept as text, so callers must parse them before doing any map
     * math.
     */
    private String Lat = "";
    private String Lng = "";
    private String Zipcode = "";
    private boolean IsLane;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getTel() {
        return Tel;
    }

    public String getAddr() {
        return Addr;
    }

    public String getLat() {
        return Lat;
    }

    public String getLng() {
        return Lng;
    }

    public String getZipcode() {
        return Zipcode;
    }

    /**
     * Named getIsLane rather than isLane; the flag is false when it was never set.
     */
    public boolean getIsLane() {
        return IsLane;
    }
}
