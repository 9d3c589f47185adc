/*
 * Describes one store as text fields: id, title, Lat and Lng, city, area, address, phone and zip
 * code. Every field starts as an empty string, so a getter returns "" rather than null on a new
 * instance.
 */
package com.telralor.mosorder.model.mos;

public class NearStoreInfo {
    private String Id = "";
    private String Title = "";
    /**
     * Lat and Lng are text here, unlike the double Lat and Lng that SearchNearStore sends, so a
     * caller must parse them before using them as numbers.
     */
    private String Lat = "";
    private String Lng = "";
    private String City = "";
    private String Area = "";
    private String Addr = "";
    private String Tel = "";
    private String Zipcode = "";

    public NearStoreInfo() {
    }

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getLat() {
        return Lat;
    }

    public String getLng() {
        return Lng;
    }

    public String getCity() {
        return City;
    }

    public String getArea() {
        return Area;
    }

    public String getAddr() {
        return Addr;
    }

    public String getTel() {
        return Tel;
    }

    /**
     * Setters accept any value without checks; after setId(null), getId returns null instead of
     * the initial "".
     */
    public void setId(String id) {
        this.Id = id;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public void setLat(String lat) {
        this.Lat = lat;
    }

    public void setLng(String lng) {
        this.Lng = lng;
    }

    public void setCity(String city) {
        this.City = city;
    }

    public void setArea(String area) {
        this.Area = area;
    }

    public void setAddr(String addr) {
        this.Addr = addr;
    }

    public void setTel(String tel) {
        this.Tel = tel;
    }

    public void setZipcode(String zipcode) {
        this.Zipcode = zipcode;
    }
}
