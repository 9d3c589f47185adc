/*
 * Holds one promotion program as received. Every field is filled from outside and read only
 * through getters, and the two lists nest the program's product vouchers and gift vouchers.
 */
package com.telralor.mosorder.model.gift;

import java.util.List;

/**
 * A program of a promotion: its price, member price, and the products and gifts it gives.
 */
public class ProdPromoPgm {

    private String ProgramID;
    private String ProgramName;
    private String StatusID;
    private String Description;
    /**
     * These int fields read 0 when never set, so a missing value looks the same as a real zero.
     */
    private int Price;
    private int MemberAmt;
    /**
     * The list fields stay null when never set, so check for null before iterating them.
     */
    private List<ProdPromoPgmProd> ProdPromoPgmProdList;
    private List<ProdPromoPgmGift> ProdPromoPgmGiftList;

    public String getProgramID() {
        return ProgramID;
    }

    public String getProgramName() {
        return ProgramName;
    }

    public String getStatusID() {
        return StatusID;
    }

    public String getDescription() {
        return Description;
    }

    public int getPrice() {
        return Price;
    }

    public int getMemberAmt() {
        return MemberAmt;
    }

    public List<ProdPromoPgmProd> getProdPromoPgmProdList() {
        return ProdPromoPgmProdList;
    }

    public List<ProdPromoPgmGift> getProdPromoPgmGiftList() {
        return ProdPromoPgmGiftList;
    }
}
