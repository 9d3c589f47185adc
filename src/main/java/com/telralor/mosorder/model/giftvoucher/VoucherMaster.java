/*
 * Holds one voucher record as the server sends it. Only VoucherNo and RemainQuantity can be
 * changed after loading. The use-end date is handed out only in formatted form, through Utility.
 */
package com.telralor.mosorder.model.giftvoucher;

import com.telralor.mosorder.global.Utility;

/**
 * One of the member's vouchers. VoucherUID ends in "100" for the one who bought it. VoucherTypeID:
 * "GVProd" bought, "GVGift" given with a purchase. StatusID: "00" usable, "01" used up, "02" not
 * started, "03" expired.
 */
public class VoucherMaster {

    private String VoucherNo;
    private String VoucherUID;
    private String VoucherTypeID;
    private String StatusID;
    private String ProductName;
    private String Description;
    private String PreviewImageURL;
    private String ImageURL;
    /**
     * Quantity is the voucher's total uses. RemainQuantity is the uses left, and setRemainQuantity
     * lets callers overwrite it locally without fetching the record again.
     */
    private int Quantity;
    private int RemainQuantity;
    private String UseEndDate;

    public String getVoucherNo() {
        return VoucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.VoucherNo = voucherNo;
    }

    public String getVoucherUID() {
        return VoucherUID;
    }

    public String getVoucherTypeID() {
        return VoucherTypeID;
    }

    public String getStatusID() {
        return StatusID;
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

    public int getRemainQuantity() {
        return RemainQuantity;
    }

    public void setRemainQuantity(int remainQuantity) {
        this.RemainQuantity = remainQuantity;
    }

    /**
     * The raw UseEndDate has no getter of its own; the display string comes from
     * Utility.getVoucherFormattedDate, which decides the output format.
     */
    public String getUseEndFormattedDate() {
        return Utility.getVoucherFormattedDate(UseEndDate);
    }
}
