package com.telralor.mosorder.model.soap;

/**
 * Pairs the member token with the SMS code that confirms a change of mobile number.
 */
public class CheckSmsChangeMobilePhone {

    private String Token;
    private String Code;

    public CheckSmsChangeMobilePhone(String token, String code) {
        Token = token;
        Code = code;
    }
}
