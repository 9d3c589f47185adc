package com.telralor.mosorder.model.soap;

/**
 * Carries only the member token whose cards are being requested.
 */
public class wsCardData {

    private String Token;

    public wsCardData(String token) {
        Token = token;
    }
}
