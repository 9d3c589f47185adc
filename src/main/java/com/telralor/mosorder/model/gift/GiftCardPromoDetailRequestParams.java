package com.telralor.mosorder.model.gift;

/**
 * Asks for every gift-card promotion; it has no parameters.
 */
public class GiftCardPromoDetailRequestParams {
}
