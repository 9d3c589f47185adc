package com.telralor.mosorder.model.soap;

/**
 * Binds a card to the member, carrying the token, card number, the card's verify code and a note;
 * the note argument goes into Notes.
 */
public class wsRegister {

    private String Token;
    private String CardNo;
    private String VerifyCode;
    private String Notes;

    public wsRegister(String token, String cardNo, String verifyCode, String note) {
        Token = token;
        CardNo = cardNo;
        VerifyCode = verifyCode;
        Notes = note;
    }
}
