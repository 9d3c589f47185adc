package com.telralor.mosorder.model.giftvoucher;

/**
 * Asks for every gift-voucher promotion; it has no parameters.
 */
public class GiftVoucherPromotionRequestParams {
}
