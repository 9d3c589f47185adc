package com.telralor.mosorder.model.soap;

/**
 * Carries a token, a card number and the note to save; the constructor's note argument goes into
 * the Notes field.
 */
public class CardModify {

    private String Token;
    private String CardNo;
    private String Notes;

    public CardModify(String token, String cardNo, String note) {
        Token = token;
        CardNo = cardNo;
        Notes = note;
    }
}
