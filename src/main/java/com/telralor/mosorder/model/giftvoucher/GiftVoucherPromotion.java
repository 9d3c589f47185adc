/*
 * Read-only promotion entry. GiftVoucherPromotionResponse groups these by PromotionTypeID and
 * PromotionTypeName into a TreeMap keyed by PromotionTypeData.
 */
package com.telralor.mosorder.model.giftvoucher;

import com.telralor.mosorder.global.Utility;

/**
 * A gift-voucher promotion on sale. StatusID: "00" on sale, "01" sold out, "02" not started.
 */
public class GiftVoucherPromotion {

    private String PromotionID;
    private String PromotionTypeID;
    private String PromotionTypeName;
    private String PromotionName;
    private String PreviewImageURL;
    private String ImageURL;
    /**
     * Kept raw and never returned as it is. Only getSaleEndFormattedDate exposes it, after passing
     * it through Utility.getVoucherFormattedDate.
     */
    private String SaleEndDate;
    private String StatusID;
    /**
     * An int, so a missing value reads 0, the same as a real count of zero.
     */
    private int AvailableQty;

    public String getPromotionID() {
        return PromotionID;
    }

    public String getPromotionTypeID() {
        return PromotionTypeID;
    }

    public String getPromotionTypeName() {
        return PromotionTypeName;
    }

    public String getPromotionName() {
        return PromotionName;
    }

    public String getPreviewImageURL() {
        return PreviewImageURL;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public String getSaleEndFormattedDate() {
        return Utility.getVoucherFormattedDate(SaleEndDate);
    }

    public String getStatusID() {
        return StatusID;
    }

    public int getAvailableQty() {
        return AvailableQty;
    }
}
