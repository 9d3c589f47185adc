/*
 * Carries a new member's sign-up details, which are set once in the constructor and never read
 * back.
 */
package com.telralor.mosorder.model.soap;

import com.telralor.mosorder.global.Utility;

/** Passwords go out hashed by Utility.pwdEncrypt, as the service stores them. */
public class RegisterMember {

    private String MobilePhone;
    private String Name;
    private String Password;
    private String Sex;
    private String Email;
    private String Birthday;
    private String SecurityQuestion;
    private String SecurityAnswer;
    private String Carrier;

    /**
     * Only the password is transformed, through Utility.pwdEncrypt. The other eight values, the
     * birthday included, are stored exactly as given, so their format is up to the caller.
     */
    public RegisterMember(String mobilePhone, String name, String password, String sex, String email, String birthday, String securityQuestion, String securityAnswer, String carrier) {
        MobilePhone = mobilePhone;
        Name = name;
        Password = Utility.pwdEncrypt(password);
        Sex = sex;
        Email = email;
        Birthday = birthday;
        SecurityQuestion = securityQuestion;
        SecurityAnswer = securityAnswer;
        Carrier = carrier;
    }
}
