package com.telralor.mosorder.model.soap;

/**
 * Requests one page of a card's transactions; Offset is text, and for the next page it takes the
 * previous wsTransDataResponse's NextOffset.
 */
public class wsTransData {

    private String Token;
    private String CardNo;
    private String Offset;

    public wsTransData(String token, String cardNo, String offset) {
        Token = token;
        CardNo = cardNo;
        Offset = offset;
    }
}
