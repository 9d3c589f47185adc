package com.telralor.mosorder.model.soap;

/**
 * Pairs the member token with the SMS code entered for the second verification.
 */
public class CheckSMS_Second {

    private String Token;
    private String Code;

    public CheckSMS_Second(String token, String code) {
        Token = token;
        Code = code;
    }
}
