/*
 * Carries only the member token for an account deletion; it is set once and never read back.
 */
package com.telralor.mosorder.model.soap;

public class AccountDelete {

    private String Token;

    public AccountDelete(String token) {
        Token = token;
    }
}
