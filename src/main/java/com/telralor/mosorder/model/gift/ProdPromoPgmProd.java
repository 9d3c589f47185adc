/*
 * Holds one product voucher of a program as received and exposes it through getters. Its protected
 * use-end date is shared with the gift subclass, which formats it the same way.
 */
package com.telralor.mosorder.model.gift;

import android.content.Context;

import com.telralor.mosorder.R;
import com.telralor.mosorder.global.Utility;

/**
 * A product voucher given by a program; Quantity is how many times it can be used.
 */
public class ProdPromoPgmProd {

    private String PromotionID;
    private String ProgramID;
    private String PromotionTypeID;
    private String ProductID;
    private String ProductName;
    private String Description;
    private String PreviewImageURL;
    private String ImageURL;
    private int Quantity;
    private int UnitPrice;
    private int Price;
    private int MemberAmt;
    /**
     * Protected so ProdPromoPgmGift can format it in getUseEndFormattedDate without keeping its
     * own copy. It is the only date this class holds.
     */
    protected String UseEndDate;

    public String getPromotionID() {
        return PromotionID;
    }

    public String getProgramID() {
        return ProgramID;
    }

    public String getPromotionTypeID() {
        return PromotionTypeID;
    }

    public String getProductID() {
        return ProductID;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getDescription() {
        return Description;
    }

    public String getPreviewImageURL() {
        return PreviewImageURL;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public int getQuantity() {
        return Quantity;
    }

    public int getUnitPrice() {
        return UnitPrice;
    }

    public int getPrice() {
        return Price;
    }

    public int getMemberAmt() {
        return MemberAmt;
    }

    /** The last day the voucher can be used, as the voucher lists show it. */
    public String getVoucherDuration(Context context) {
        // Formats the raw use-end date with Utility.getVoucherFormattedDate and puts it into the
        // g_voucher_productduration string resource. The Context is needed only for that resource
        // lookup.
        return context.getString(R.string.g_voucher_productduration, Utility.getVoucherFormattedDate(UseEndDate));
    }
}
