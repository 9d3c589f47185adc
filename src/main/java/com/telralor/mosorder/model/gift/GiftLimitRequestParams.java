/*
 * Names the promotion whose remaining buy count GiftLimitResponse returns.
 */
package com.telralor.mosorder.model.gift;

public class GiftLimitRequestParams {

    private String PromotionID;

    public void setPromotionID(String promotionID) {
        this.PromotionID = promotionID;
    }
}
