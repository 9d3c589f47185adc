package com.telralor.mosorder.model.soap;

import com.telralor.mosorder.global.Utility;

/** Passwords go out hashed by Utility.pwdEncrypt, as the service stores them. */
public class wsCardLost {

    private String Token;
    private String Password;
    private String CardNo;
    private String Flag;

    public wsCardLost(String token, String password, String cardNo, String flag) {
        Token = token;
        Password = Utility.pwdEncrypt(password);
        CardNo = cardNo;
        Flag = flag;
    }
}
