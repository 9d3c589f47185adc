package com.telralor.mosorder.model.soap;

/**
 * Pairs the registration token with the SMS code the member entered.
 */
public class RegisterCheckSMS {

    private String Token;
    private String Code;

    public RegisterCheckSMS(String token, String code) {
        Token = token;
        Code = code;
    }
}
