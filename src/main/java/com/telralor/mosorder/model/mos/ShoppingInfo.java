/*
 * Models one item in a cart or order: title, image and prices, quantity and line total as strings,
 * Gold, a voucher code, its source ProductInfo, chosen options, side meals, category, a sub id and
 * title, and two flags. Strings start as "", lists start empty and Gold starts at 0. ProductInfo
 * and CategoryInfo start null, so their getters can return null, and getCategoryId guards the
 * latter. Setters store what they get without copying or checking, so a null list passed to a
 * setter makes the matching getter return null.
 */
package com.telralor.mosorder.model.mos;

import java.util.ArrayList;
import java.util.List;

public class ShoppingInfo {
    private String Title = "";
    private String Barcode = "";
    private String ImageUrl = "";
    private List<String> IconList = new ArrayList<>();
    private String Price = "";
    private String OriginalPrice = "";
    /**
     * Total and Qty are text, and they start as "" rather than "0", so a caller parsing them on a
     * fresh item meets an empty string.
     */
    private String Total = "";
    private String Qty = "";
    /**
     * Boxed like ProductInfo's Gold; after setGold(null), getGold returns null and unboxing that
     * into an int throws.
     */
    private Integer Gold = 0;
    private String VoucherCode = "";
    private ProductInfo ProductInfo;
    private List<SubShoppingInfo> SubShoppingInfoList = new ArrayList<>();
    private List<SideMeal> SideMealList = new ArrayList<>();
    private CategoryInfo CategoryInfo;
    private String SubId = "";
    private String SubTitle = "";
    private boolean IsAdProduct;
    /**
     * IsAdProduct has no setter, so only outside filling changes it, while IsHistoryOrder is set
     * with setIsHistoryOrder.
     */
    private boolean IsHistoryOrder;

    public ShoppingInfo() {
    }

    public String getTitle() {
        return Title;
    }

    public String getBarcode() {
        return Barcode;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public List<String> getIconList() {
        return IconList;
    }

    public String getPrice() {
        return Price;
    }

    public String getTotal() {
        return Total;
    }

    public String getQty() {
        return Qty;
    }

    public Integer getGold() {
        return Gold;
    }

    public String getVoucherCode() {
        return VoucherCode;
    }

    public ProductInfo getProductInfo() {
        return ProductInfo;
    }

    public List<SubShoppingInfo> getSubShoppingInfoList() {
        return SubShoppingInfoList;
    }

    public List<SideMeal> getSideMealList() {
        return SideMealList;
    }

    public CategoryInfo getCategoryInfo() {
        return CategoryInfo;
    }

    public String getSubId() {
        return SubId;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public boolean getIsAdProduct() {
        return IsAdProduct;
    }

    public boolean getIsHistoryOrder() {
        return IsHistoryOrder;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public void setBarcode(String barcode) {
        this.Barcode = barcode;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

    public void setIconList(List<String> iconList) {
        this.IconList = iconList;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public void setOriginalPrice(String originalPrice) {
        this.OriginalPrice = originalPrice;
    }

    public void setTotal(String total) {
        this.Total = total;
    }

    public void setQty(String qty) {
        this.Qty = qty;
    }

    public void setVoucherCode(String voucherCode) {
        this.VoucherCode = voucherCode;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.ProductInfo = productInfo;
    }

    public void setSubShoppingInfoList(List<SubShoppingInfo> subShoppingInfoList) {
        this.SubShoppingInfoList = subShoppingInfoList;
    }

    public void setSideMealList(List<SideMeal> sideMealList) {
        this.SideMealList = sideMealList;
    }

    /**
     * The boxed value is stored as is; null is not turned into 0.
     */
    public void setGold(Integer gold) {
        this.Gold = gold;
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.CategoryInfo = categoryInfo;
    }

    public void setSubId(String subId) {
        this.SubId = subId;
    }

    public void setSubTitle(String subTitle) {
        this.SubTitle = subTitle;
    }

    public void setIsHistoryOrder(boolean isHistoryOrder) {
        this.IsHistoryOrder = isHistoryOrder;
    }

    /** The id of the item's category, "" when it has none. */
    public String getCategoryId() {
        return CategoryInfo == null ? "" : CategoryInfo.getId();
    }
}
