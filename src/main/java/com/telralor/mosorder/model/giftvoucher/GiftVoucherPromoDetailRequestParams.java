/*
 * Names one promotion by its id, fixed at construction, with no setter.
 */
package com.telralor.mosorder.model.giftvoucher;

public class GiftVoucherPromoDetailRequestParams {

    private String PromotionID;

    public GiftVoucherPromoDetailRequestParams(String promotionID) {
        this.PromotionID = promotionID;
    }
}
