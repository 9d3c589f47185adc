package com.telralor.mosorder.model.soap;

/**
 * Pairs the member token with the new mobile number to store, both passed through as given.
 */
public class UpdateMobilePhoneByToken {

    private String Token;
    private String MobilePhone;

    public UpdateMobilePhoneByToken(String token, String mobilePhone) {
        Token = token;
        MobilePhone = mobilePhone;
    }
}
