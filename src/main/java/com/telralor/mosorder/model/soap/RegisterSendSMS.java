package com.telralor.mosorder.model.soap;

/**
 * Carries only the token for which a registration SMS is sent.
 */
public class RegisterSendSMS {

    private String Token;

    public RegisterSendSMS(String token) {
        Token = token;
    }
}
