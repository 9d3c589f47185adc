package com.telralor.mosorder.model.soap;

import com.telralor.mosorder.global.Utility;

/** Passwords go out hashed by Utility.pwdEncrypt, as the service stores them. */
public class ChkMemberPwd {

    private String Token;
    private String Password;

    public ChkMemberPwd(String token, String password) {
        Token = token;
        Password = Utility.pwdEncrypt(password);
    }
}
