/*
 * Result of the recovery lookup: a success flag, a token, the member's security question and an
 * error message. The token is of the kind GetMemberPswdResult carries, and all strings stay null
 * unless filled.
 */
package com.telralor.mosorder.model.soap;

public class GetMemberPswdResponse {

    private boolean ResultType;
    private String Token;
    private String SecurityQuestion;
    private String ErrorMsg;

    public boolean getResultType() {
        return ResultType;
    }

    public String getToken() {
        return Token;
    }

    public String getSecurityQuestion() {
        return SecurityQuestion;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }
}
