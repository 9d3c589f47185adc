package com.telralor.mosorder.model.event.stamp;

/**
 * One award of a stamp card activity. Travels to StampEventAwardActivity as Gson JSON.
 */
public class BodyListBean {

    private String SN;
    /** 1 a coupon, 2 gold onto a member card. */
    private int Type;
    /** The points the award takes. */
    private int Point;
    private String ProdName;
    private String ImgUrl;
    private String ImgUrlBig;
    private String ChangeDate;
    private String UseDate;
    private String Notes;
    /** How many are left. */
    private int Quantity;
    /** Why the member can't redeem it now, or empty when they can. */
    private String Status;

    public String getSN() {
        return SN;
    }

    public int getType() {
        return Type;
    }

    public int getPoint() {
        return Point;
    }

    public String getProdName() {
        return ProdName;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getImgUrlBig() {
        return ImgUrlBig;
    }

    public String getChangeDate() {
        return ChangeDate;
    }

    public String getUseDate() {
        return UseDate;
    }

    public String getNotes() {
        return Notes;
    }

    public int getQuantity() {
        return Quantity;
    }

    public String getStatus() {
        return Status;
    }
}
