package com.telralor.mosorder.model.soap;

import com.telralor.mosorder.global.Utility;

/** Passwords go out hashed by Utility.pwdEncrypt, as the service stores them. */
public class MemberLogin {

    private String Account;
    private String Password;

    public MemberLogin(String account, String password) {
        Account = account;
        Password = Utility.pwdEncrypt(password);
    }
}
