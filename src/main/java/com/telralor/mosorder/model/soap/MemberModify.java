/*
 * Carries the full member profile to save in one request. All values are set once through the
 * constructor and never read back. Unlike RegisterMember, it sends no password, so nothing is
 * hashed here.
 */
package com.telralor.mosorder.model.soap;

import com.telralor.mosorder.model.mos.AddressInfo;

/** The whole profile as saved: three favourite store ids and three common addresses, "" / empty for a free slot. */
public class MemberModify {

    private String Token;
    private String Name;
    private String Sex;
    private String MobilePhone;
    private String SecurityQuestion;
    private String SecurityAnswer;
    private String FavorStoreID1;
    private String FavorStoreID2;
    private String FavorStoreID3;
    private AddressInfo Address1;
    private AddressInfo Address2;
    private AddressInfo Address3;
    private String Email;
    private String Carrier;

    /**
     * Stores all fourteen arguments as given, with no null or format checks, so the caller must
     * supply every one, free slots included. The three AddressInfo objects are kept by reference,
     * so later changes to them show up here.
     */
    public MemberModify(String token, String name, String sex, String mobilePhone, String securityQuestion,
                        String securityAnswer, String favorStoreID1, String favorStoreID2, String favorStoreID3,
                        AddressInfo address1, AddressInfo address2, AddressInfo address3, String email, String carrier) {
        Token = token;
        Name = name;
        Sex = sex;
        MobilePhone = mobilePhone;
        SecurityQuestion = securityQuestion;
        SecurityAnswer = securityAnswer;
        FavorStoreID1 = favorStoreID1;
        FavorStoreID2 = favorStoreID2;
        FavorStoreID3 = favorStoreID3;
        Address1 = address1;
        Address2 = address2;
        Address3 = address3;
        Email = email;
        Carrier = carrier;
    }
}
