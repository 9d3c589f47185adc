/*
 * Describes one add-on line of an order. The product's title, barcode, price, image, icons and
 * voucher code are copied from a ProductInfo at construction. The quantity, the total and the
 * chosen sub-options and side meals come from the caller. The ProductInfo reference is also kept,
 * and the setters replace it, the sub-options and the total without touching the copied fields.
 */
package com.telralor.mosorder.model.mos;

import java.util.ArrayList;
import java.util.List;

public class AdditionalProduct {
    private String Title = "";
    private String Barcode = "";
    private String Price = "";
    private String Total = "";
    private String Qty = "";
    private String VoucherCode = "";
    private String ImageUrl = "";
    private List<String> IconList = new ArrayList<>();
    private CategoryInfo CategoryInfo;
    private ProductInfo ProductInfo;
    private List<SubShoppingInfo> SubShoppingInfoList = new ArrayList<>();
    private List<SideMeal> SideMealList = new ArrayList<>();

    /**
     * The no-arg form leaves every string and both lists empty, but CategoryInfo and ProductInfo
     * null.
     */
    public AdditionalProduct() {
    }

    /** An add-on of the given category: the product with its chosen options, quantity and unit total. */
    public AdditionalProduct(CategoryInfo categoryInfo, ProductInfo productInfo, String qty, String total,
                             List<SubShoppingInfo> subShoppingInfoList, List<SideMeal> sideMealList) {
        // productInfo must be non-null. Its fields are read once here, so a later setProductInfo
        // still leaves Title, Price and the others showing the old product.
        this.Title = productInfo.getTitle();
        this.Barcode = productInfo.getBarcode();
        this.Price = productInfo.getPrice();
        this.ImageUrl = productInfo.getImageUrl();
        this.IconList = productInfo.getIconList();
        this.VoucherCode = productInfo.getVoucherCode();
        this.CategoryInfo = categoryInfo;
        this.ProductInfo = productInfo;
        this.Qty = qty;
        this.Total = total;
        // The caller's lists are stored as given, so later changes to them show here, and a null
        // argument replaces the empty default.
        this.SubShoppingInfoList = subShoppingInfoList;
        this.SideMealList = sideMealList;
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

    public String getTotal() {
        return Total;
    }

    public String getQty() {
        return Qty;
    }

    public String getVoucherCode() {
        return VoucherCode;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public List<String> getIconList() {
        return IconList;
    }

    public CategoryInfo getCategoryInfo() {
        return CategoryInfo;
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

    public void setProductInfo(ProductInfo productInfo) {
        this.ProductInfo = productInfo;
    }

    public void setSubShoppingInfoList(List<SubShoppingInfo> subShoppingInfoList) {
        this.SubShoppingInfoList = subShoppingInfoList;
    }

    public void setTotal(String total) {
        this.Total = total;
    }
}
