package com.telralor.mosorder.model.soap;

/**
 * Requests a QR code for one card, carrying the token, card number, a type and the card's session,
 * all passed through as strings.
 */
public class wsGenQRCode {

    private String Token;
    private String CardNo;
    private String Type;
    private String Session;

    public wsGenQRCode(String token, String cardNo, String type, String session) {
        Token = token;
        CardNo = cardNo;
        Type = type;
        Session = session;
    }
}
