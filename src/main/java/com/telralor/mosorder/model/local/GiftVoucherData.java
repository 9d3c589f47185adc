/*
 * Tags each row of the promotion list with a view type, so an adapter can tell a header row from a
 * promotion row.
 */
package com.telralor.mosorder.model.local;

import com.telralor.mosorder.model.giftvoucher.GiftVoucherPromotion;

/**
 * A row of the voucher promotion list: a promotion-type header or one promotion.
 */
public class GiftVoucherData {

    /**
     * Each constructor sets only one of header or bean and leaves the other null, so read only the
     * field that matches getViewType.
     */
    private static final int VIEW_TYPE_HEADER = 10;
    private static final int VIEW_TYPE_PROMOTION = 11;

    private int viewType;
    private String header;
    private GiftVoucherPromotion bean;

    public GiftVoucherData(String header) {
        this.viewType = VIEW_TYPE_HEADER;
        this.header = header;
    }

    public GiftVoucherData(GiftVoucherPromotion bean) {
        this.viewType = VIEW_TYPE_PROMOTION;
        this.bean = bean;
    }

    public int getViewType() {
        return viewType;
    }

    public String getHeader() {
        return header;
    }

    public GiftVoucherPromotion getBean() {
        return bean;
    }
}
