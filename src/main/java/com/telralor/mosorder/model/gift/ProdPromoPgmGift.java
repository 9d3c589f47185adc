package com.telralor.mosorder.model.gift;

import com.telralor.mosorder.global.Utility;

/**
 * A gift (coupon) voucher given with a program: a program's voucher with its sale and use periods.
 */
public class ProdPromoPgmGift extends ProdPromoPgmProd {

    private String SaleStartDate;
    private String SaleEndDate;
    private String UseStartDate;

    public String getSaleStartFormattedDate() {
        return Utility.getVoucherFormattedDate(SaleStartDate);
    }

    public String getSaleEndFormattedDate() {
        return Utility.getVoucherFormattedDate(SaleEndDate);
    }

    public String getUseStartFormattedDate() {
        return Utility.getVoucherFormattedDate(UseStartDate);
    }

    public String getUseEndFormattedDate() {
        return Utility.getVoucherFormattedDate(UseEndDate);
    }
}
