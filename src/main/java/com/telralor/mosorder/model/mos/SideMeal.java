/*
 * One side meal as kept in a ShoppingInfo's SideMealList: title, barcode, price, original price,
 * category, chosen options, icons and image url, all set once by the constructor. Only title,
 * barcode, price and the option list have getters. Each argument is stored as given, so the option
 * and icon lists stay shared with the caller and a null argument stays null.
 */
package com.telralor.mosorder.model.mos;

import java.util.List;

public class SideMeal {
    private String Title;
    private String Barcode;
    private String Price;
    private String OriginalPrice;
    private CategoryInfo CategoryInfo;
    private List<SubShoppingInfo> SubShoppingInfoList;
    private List<String> IconList;
    private String ImageUrl;

    public SideMeal(String title, String barcode, String price, String originalPrice, CategoryInfo categoryInfo, List<SubShoppingInfo> subShoppingInfoList, List<String> iconList, String imageUrl) {
        this.Title = title;
        this.Barcode = barcode;
        this.Price = price;
        this.OriginalPrice = originalPrice;
        this.CategoryInfo = categoryInfo;
        this.SubShoppingInfoList = subShoppingInfoList;
        this.IconList = iconList;
        this.ImageUrl = imageUrl;
    }

    public String getTitle() {
        return Title;
    }

    public String getBarcode() {
        return Barcode;
    }

    public String getPrice() {
        return Price;
    }

    public List<SubShoppingInfo> getSubShoppingInfoList() {
        return SubShoppingInfoList;
    }
}
