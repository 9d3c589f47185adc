package com.telralor.mosorder.model.backend;

import com.telralor.mosorder.model.giftvoucher.VoucherMaster;

/**
 * A voucher picked for use: its place in the list and how many uses are chosen (0 = none).
 */
public class VoucherMasterData {

    private VoucherMaster voucherMaster;
    private int index;
    private int chosenAmount;

    public VoucherMasterData() {
    }

    public VoucherMasterData(VoucherMaster voucherMaster) {
        this.voucherMaster = voucherMaster;
    }

    public VoucherMaster getVoucherMaster() {
        return voucherMaster;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getChosenAmount() {
        return chosenAmount;
    }

    public void setChosenAmount(int chosenAmount) {
        this.chosenAmount = chosenAmount;
    }
}
