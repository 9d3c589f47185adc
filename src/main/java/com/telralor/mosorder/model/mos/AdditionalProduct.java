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
