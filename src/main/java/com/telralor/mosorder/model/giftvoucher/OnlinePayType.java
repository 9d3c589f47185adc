package com.telralor.mosorder.model.giftvoucher;

/**
 * A way to pay online: "6000" card payment page, "8000" e-wallet card.
 */
public class OnlinePayType {

    private String PayTypeID;
    private String PayTypeName;

    public String getPayTypeID() {
        return PayTypeID;
    }

    public String getPayTypeName() {
        return PayTypeName;
    }
}
