package com.telralor.mosorder.model.soap;

/**
 * Carries only the member token whose profile is being requested.
 */
public class GetMemberData {

    private String Token;

    public GetMemberData(String token) {
        Token = token;
    }
}
