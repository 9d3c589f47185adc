package com.telralor.mosorder.model.soap;

/**
 * Saves one card's e-invoice settings: the carrier ID, the donation ID and the print choice,
 * together with the card number and session the update applies to. All values are passed through
 * as given.
 */
public class wsUpdEInv {

    private String Token;
    private String CardNo;
    private String EInvoiceID;
    private String EInvDonateID;
    private String EInvPrint;
    private String Session;

    public wsUpdEInv(String token, String cardNo, String eInvoiceID, String eInvDonateID, String eInvPrint, String session) {
        Token = token;
        CardNo = cardNo;
        EInvoiceID = eInvoiceID;
        EInvDonateID = eInvDonateID;
        EInvPrint = eInvPrint;
        Session = session;
    }
}
