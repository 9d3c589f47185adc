/*
 * Holds CardNo, Session and three e-invoice strings, all set once by the constructor. The class
 * has no getters, and OrderingSend takes one of these in its constructor.
 */
package com.telralor.mosorder.model.mos;

public class Pay {
    private String CardNo;
    private String Session;
    private String EInvoiceID;
    private String EInvDonateID;
    private String EInvPrint;

    public Pay(String cardNo, String session, String eInvoiceID, String eInvDonateID, String eInvPrint) {
        this.CardNo = cardNo;
        this.Session = session;
        this.EInvoiceID = eInvoiceID;
        this.EInvDonateID = eInvDonateID;
        this.EInvPrint = eInvPrint;
    }
}
