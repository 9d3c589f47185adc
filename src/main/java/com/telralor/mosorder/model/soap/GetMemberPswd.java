/*
 * Carries an email and a birthday to find a member for password recovery.
 */
package com.telralor.mosorder.model.soap;

public class GetMemberPswd {

    private String Email;
    private String Birthday;

    public GetMemberPswd(String email, String birthday) {
        Email = email;
        Birthday = birthday;
    }
}
