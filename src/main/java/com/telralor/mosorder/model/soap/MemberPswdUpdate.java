package com.telralor.mosorder.model.soap;

import com.telralor.mosorder.global.Utility;

/** Passwords go out hashed by Utility.pwdEncrypt, as the service stores them. */
public class MemberPswdUpdate {

    private String Token;
    private String NewPassword;

    public MemberPswdUpdate(String token, String newPassword) {
        Token = token;
        NewPassword = Utility.pwdEncrypt(newPassword);
    }
}
