package com.telralor.mosorder.model.soap;

/**
 * Outcome of a card change: ResultType flags success, and ErrorCode and ErrorMsg stay null unless
 * they are filled in.
 */
public class wsCardChangeResponse {

    private boolean ResultType;
    private String ErrorCode;
    private String ErrorMsg;

    public boolean getResultType() {
        return ResultType;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }
}
