package com.telralor.mosorder.model.soap;

import com.telralor.mosorder.global.Utility;

/** Passwords go out hashed by Utility.pwdEncrypt, as the service stores them. */
public class MemberPswdModify {

    private String Token;
    private String OldPassword;
    private String NewPassword;

    public MemberPswdModify(String token, String oldPassword, String newPassword) {
        Token = token;
        OldPassword = Utility.pwdEncrypt(oldPassword);
        NewPassword = Utility.pwdEncrypt(newPassword);
    }
}
