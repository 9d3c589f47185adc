package com.telralor.mosorder.model.soap;

/**
 * Sends the recovery token together with the member's answer to the security question; the answer
 * argument goes into SecurityAnswer.
 */
public class GetMemberPswdResult {

    private String Token;
    private String SecurityAnswer;

    public GetMemberPswdResult(String token, String answer) {
        Token = token;
        SecurityAnswer = answer;
    }
}
