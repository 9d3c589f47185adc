package com.telralor.mosorder.model.soap;

/**
 * Carries an account id and a mobile phone number for a login check; the id argument goes into the
 * Account field.
 */
public class CheckLoginByIDAndMobilePhone {

    private String Account;
    private String MobilePhone;

    public CheckLoginByIDAndMobilePhone(String id, String mobilePhone) {
        Account = id;
        MobilePhone = mobilePhone;
    }
}
