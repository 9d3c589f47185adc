/*
 * Describes one product entry: title, barcode, price and original price as strings, a kind, an
 * icon list and an image URL.
 */
package com.telralor.mosorder.model.mos;

import java.util.List;

public class SubShoppingInfo {
    private String Title;
    private String Barcode;
    private String Price;
    private String OriginalPrice;
    private String Kind;
    private List<String> IconList;
    private String ImageUrl;

    /**
     * Keeps the given icon list by reference, not as a copy; only the title and barcode can be
     * read back afterwards.
     */
    public SubShoppingInfo(String title, String barcode, String price, String originalPrice, String kind, List<String> iconList, String imageUrl) {
        this.Title = title;
        this.Barcode = barcode;
        this.Price = price;
        this.OriginalPrice = originalPrice;
        this.Kind = kind;
        this.IconList = iconList;
        this.ImageUrl = imageUrl;
    }

    public String getTitle() {
        return Title;
    }

    public String getBarcode() {
        return Barcode;
    }
}
