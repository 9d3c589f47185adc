package com.telralor.mosorder.model.soap;

/**
 * Outcome of the mobile-change SMS check: ResultType is false by default, and ErrorMsg is null
 * unless set.
 */
public class CheckSmsChangeMobilePhoneResponse {

    private boolean ResultType;
    private String ErrorMsg;

    public boolean getResultType() {
        return ResultType;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }
}
