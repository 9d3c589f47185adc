package com.telralor.mosorder.model.soap;

/**
 * Says only whether the security answer was accepted; it is false by default.
 */
public class GetMemberPswdResultResponse {

    private boolean ResultType;

    public boolean getResultType() {
        return ResultType;
    }
}
