/*
 * Read-only option inside a product group: title, barcode, price and original price as strings,
 * icon strings, image url, and IsStock and IsAppSpecial flags. Strings default to "" and the icon
 * list to an empty list. Both flags are false unless filled from outside, so getIsStock on an
 * unfilled option returns false.
 */
package com.telralor.mosorder.model.mos;

import java.util.ArrayList;
import java.util.List;

public class OrderingSubProductInfo {
    private String Title = "";
    private String Barcode = "";
    private String Price = "";
    private String OriginalPrice = "";
    private List<String> IconList = new ArrayList<>();
    private String ImageUrl = "";
    private boolean IsStock;
    private boolean IsAppSpecial;

    public String getTitle() {
        return Title;
    }

    public String getBarcode() {
        return Barcode;
    }

    public String getPrice() {
        return Price;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public List<String> getIconList() {
        return IconList;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public boolean getIsStock() {
        return IsStock;
    }

    public boolean getIsAppSpecial() {
        return IsAppSpecial;
    }
}
