package com.telralor.mosorder.model.giftvoucher;

import com.telralor.mosorder.model.local.PromotionTypeData;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class GiftVoucherPromotionResponse {

    private List<GiftVoucherPromotion> Data;

    /** The promotions grouped by promotion type, the types in alphabetical order of their ids. */
    public TreeMap<PromotionTypeData, List<GiftVoucherPromotion>> getDataByPromotionTypeIdAlphabetOrder() {
        return getDataByPromotionTypeId(null);
    }

    /** The promotions of one promotion type (all types for null), grouped as above. */
    public TreeMap<PromotionTypeData, List<GiftVoucherPromotion>> getDataByPromotionTypeId(String promotionTypeId) {
        TreeMap<PromotionTypeData, List<GiftVoucherPromotion>> map = new TreeMap<>();
        for (GiftVoucherPromotion promotion : Data) {
            if (promotionTypeId == null || promotionTypeId.equals(promotion.getPromotionTypeID())) {
                PromotionTypeData type = new PromotionTypeData(promotion.getPromotionTypeID(), promotion.getPromotionTypeName());
                if (!map.containsKey(type)) {
                    map.put(type, new ArrayList<>());
                }
                map.get(type).add(promotion);
            }
        }
        return map;
    }
}
