package com.telralor.mosorder.model.soap;

import com.telralor.mosorder.global.Utility;

/** Passwords go out hashed by Utility.pwdEncrypt, as the service stores them. */
public class wsCardChange {

    private String Token;
    private String Password;
    private String FromCAN;
    private String ToCardNo;

    public wsCardChange(String token, String password, String fromCAN, String toCardNo) {
        Token = token;
        Password = Utility.pwdEncrypt(password);
        FromCAN = fromCAN;
        ToCardNo = toCardNo;
    }
}
