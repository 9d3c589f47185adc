package com.telralor.mosorder.model.giftvoucher;

/**
 * The screen reads nothing from a successful redeem; the voucher shows up in the member's list.
 */
public class GainGiftVoucherResponse {
}
