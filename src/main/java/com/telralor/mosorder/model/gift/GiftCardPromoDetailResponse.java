/*
 * Each Results is one promotion read by field name from the gift service, with its programs in
 * ProdPromoPgmList. Only the sale end date is reformatted, and that happens on each read; every
 * other value is returned as sent.
 */
package com.telralor.mosorder.model.gift;

import com.telralor.mosorder.global.Utility;

import java.util.List;

/**
 * Promotions with their programs: gift-card promotions, or the gift-voucher promotion asked for.
 */
public class GiftCardPromoDetailResponse {

    private List<Results> Data;

    public List<Results> getData() {
        return Data;
    }

    public static class Results {

        private String PromotionTypeID;
        private String PromotionID;
        private String PromotionName;
        private String StatusID;
        private String ImageURL;
        /**
         * AvailableQty and LimitedBuyQty are kept as sent; the member's own remaining count for a
         * promotion comes separately in GiftLimitResponse.
         */
        private int AvailableQty;
        private int LimitedBuyQty;
        /**
         * Raw date text from the service; there is no getter for it, so it is read only through
         * getSaleEndFormattedDate.
         */
        private String SaleEndDate;
        private List<ProdPromoPgm> ProdPromoPgmList;

        public String getPromotionTypeID() {
            return PromotionTypeID;
        }

        public String getPromotionID() {
            return PromotionID;
        }

        public String getPromotionName() {
            return PromotionName;
        }

        public String getStatusID() {
            return StatusID;
        }

        public String getImageURL() {
            return ImageURL;
        }

        public int getAvailableQty() {
            return AvailableQty;
        }

        public int getLimitedBuyQty() {
            return LimitedBuyQty;
        }

        /**
         * Reformats on every call through Utility.getVoucherFormattedDate, the same formatter that
         * voucher dates use.
         */
        public String getSaleEndFormattedDate() {
            return Utility.getVoucherFormattedDate(SaleEndDate);
        }

        public List<ProdPromoPgm> getProdPromoPgmList() {
            return ProdPromoPgmList;
        }
    }
}
