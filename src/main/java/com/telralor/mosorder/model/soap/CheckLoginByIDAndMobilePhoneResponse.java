package com.telralor.mosorder.model.soap;

/**
 * Result of the login check: a success flag, the member token that was returned and an error
 * message. ResultType is false by default, and the strings may be null.
 */
public class CheckLoginByIDAndMobilePhoneResponse {

    private boolean ResultType;
    private String Token;
    private String ErrorMsg;

    public boolean getResultType() {
        return ResultType;
    }

    public String getToken() {
        return Token;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }
}
