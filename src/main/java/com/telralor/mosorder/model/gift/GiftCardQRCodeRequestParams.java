package com.telralor.mosorder.model.gift;

/**
 * TransType "02" asks for a pay code, "14" for a code that cancels a payment.
 */
public class GiftCardQRCodeRequestParams {

    private String CAN;
    private String Session;
    private String TransType;

    public void setCAN(String CAN) {
        this.CAN = CAN;
    }

    public void setSession(String session) {
        this.Session = session;
    }

    public void setTransType(String transType) {
        this.TransType = transType;
    }
}
