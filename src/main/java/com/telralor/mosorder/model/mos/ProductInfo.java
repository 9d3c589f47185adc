/*
 * Describes a product: title, barcode, small and large image urls, icons, price and original price
 * as strings, an Integer Gold, stock and app-special flags, option groups, side-meal categories, a
 * CategoryInfo and a voucher code. Lists start empty and Gold starts at 0. CategoryInfo has no
 * initial value, so getCategoryInfo can return null. All members are read-only here.
 */
package com.telralor.mosorder.model.mos;

import java.util.ArrayList;
import java.util.List;

public class ProductInfo {
    private String Title = "";
    private String Barcode = "";
    private String ImageUrl = "";
    private String LargeImageUrl = "";
    private List<String> IconList = new ArrayList<>();
    private String Price = "";
    private String OriginalPrice = "";
    /**
     * Gold is a boxed Integer that starts at 0; if it is filled with null, unboxing it into an int
     * throws.
     */
    private Integer Gold = 0;
    private boolean IsStock;
    private boolean IsAppSpecial;
    private List<OrderingSubProductArrayInfo> SubProductArrayInfo = new ArrayList<>();
    private List<CategoryInfo> SideMealCategoryList = new ArrayList<>();
    private CategoryInfo CategoryInfo;
    private String VoucherCode = "";

    public String getTitle() {
        return Title;
    }

    public String getBarcode() {
        return Barcode;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getLargeImageUrl() {
        return LargeImageUrl;
    }

    public List<String> getIconList() {
        return IconList;
    }

    public String getPrice() {
        return Price;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public Integer getGold() {
        return Gold;
    }

    public boolean getIsStock() {
        return IsStock;
    }

    public boolean getIsAppSpecial() {
        return IsAppSpecial;
    }

    public List<OrderingSubProductArrayInfo> getSubProductArrayInfo() {
        return SubProductArrayInfo;
    }

    public List<CategoryInfo> getSideMealCategoryList() {
        return SideMealCategoryList;
    }

    public CategoryInfo getCategoryInfo() {
        return CategoryInfo;
    }

    public String getVoucherCode() {
        return VoucherCode;
    }
}
