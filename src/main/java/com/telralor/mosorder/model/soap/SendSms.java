package com.telralor.mosorder.model.soap;

/**
 * Asks for an SMS of the given Type for a member token; the type value is passed through
 * unchecked.
 */
public class SendSms {

    private String Type;
    private String Token;

    public SendSms(String type, String token) {
        Type = type;
        Token = token;
    }
}
