/*
 * Result of a charity lookup: a success flag, an error code and message, and three lists. Every
 * field is null until it is filled in, so check ResultType before reading the lists.
 */
package com.telralor.mosorder.model.soap;

import java.util.List;

/** Charities as parallel lists: name, code (BAN) and short name with code. */
public class wsGetNPOBANResponse {

    private boolean ResultType;
    private String ErrorCode;
    private String ErrorMsg;
    /**
     * Index i of this list and of the two lists below refers to the same charity, so read all
     * three at one index.
     */
    private List<String> NPONameList;
    private List<String> NPOBANList;
    /**
     * Each entry joins the short name with the code for display, while NPOBANList holds only the
     * bare code.
     */
    private List<String> NPOSNameBANList;

    public boolean getResultType() {
        return ResultType;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public List<String> getNPONameList() {
        return NPONameList;
    }

    public List<String> getNPOBANList() {
        return NPOBANList;
    }

    public List<String> getNPOSNameBANList() {
        return NPOSNameBANList;
    }
}
