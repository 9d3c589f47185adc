package com.telralor.mosorder.model.giftvoucher;

/**
 * PromotionTypeID is "GiftCard" or "GiftVoucher": what is being bought.
 */
public class OnlinePayTypeRequestParams {

    private String PromotionTypeID;

    public void setPromotionTypeID(String promotionTypeID) {
        this.PromotionTypeID = promotionTypeID;
    }
}
