/*
 * Holds a postal address as separate string parts, from city and area down to road, lane, alley,
 * numbers, floor and a child field, each defaulting to empty. All parts can be set, but ZipCode
 * has no getter here. The parts are joined into one display line by Utility.getAddressInfoString.
 */
package com.telralor.mosorder.model.mos;

import android.content.Context;
import com.telralor.mosorder.global.Utility;

public class AddressInfo {
    private String City = "";
    private String Area = "";
    private String Road = "";
    private String Lane = "";
    private String Alley = "";
    private String No1 = "";
    private String No2 = "";
    private String Floor = "";
    private String Child = "";
    private String ZipCode = "";

    /**
     * Leaves every part as an empty string rather than null, so the getters return "" until a
     * setter or deserialization fills them.
     */
    public AddressInfo() {
    }

    public String getCity() {
        return City;
    }

    public String getArea() {
        return Area;
    }

    public String getRoad() {
        return Road;
    }

    public String getLane() {
        return Lane;
    }

    public String getAlley() {
        return Alley;
    }

    public String getNo1() {
        return No1;
    }

    public String getNo2() {
        return No2;
    }

    public String getFloor() {
        return Floor;
    }

    public String getChild() {
        return Child;
    }

    public void setCity(String city) {
        this.City = city;
    }

    public void setArea(String area) {
        this.Area = area;
    }

    public void setRoad(String road) {
        this.Road = road;
    }

    public void setLane(String lane) {
        this.Lane = lane;
    }

    public void setAlley(String alley) {
        this.Alley = alley;
    }

    public void setNo1(String no1) {
        this.No1 = no1;
    }

    public void setNo2(String no2) {
        this.No2 = no2;
    }

    public void setFloor(String floor) {
        this.Floor = floor;
    }

    public void setChild(String child) {
        this.Child = child;
    }

    public void setZipCode(String zipCode) {
        this.ZipCode = zipCode;
    }

    /** The address as one line, e.g. 臺北市中山區南京東路二段10巷5號3樓 */
    public String getFullAddress(Context context) {
        // Passes the Context and this object straight to Utility.getAddressInfoString, so the
        // order, separators and wording of the line are defined there.
        return Utility.getAddressInfoString(context, this);
    }
}
