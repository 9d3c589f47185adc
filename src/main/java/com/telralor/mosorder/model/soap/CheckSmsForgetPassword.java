package com.telralor.mosorder.model.soap;

/**
 * Pairs the member token with the SMS code sent for password recovery.
 */
public class CheckSmsForgetPassword {

    private String Token;
    private String Code;

    public CheckSmsForgetPassword(String token, String code) {
        Token = token;
        Code = code;
    }
}
