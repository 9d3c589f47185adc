package com.telralor.mosorder.model.soap;

/**
 * Login outcome: ResultType flags success, Token is the member token that the token-based requests
 * carry, and ErrorCode and ErrorMsg describe a failure. All strings default to null.
 */
public class MemberLoginResponse {

    private boolean ResultType;
    private String Token;
    private String ErrorCode;
    private String ErrorMsg;

    public boolean getResultType() {
        return ResultType;
    }

    public String getToken() {
        return Token;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }
}
