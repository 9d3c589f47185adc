/*
 * Reports only whether the deletion succeeded; ResultType is false until it is filled in.
 */
package com.telralor.mosorder.model.soap;

public class AccountDeleteResponse {

    private boolean ResultType;

    public boolean getResultType() {
        return ResultType;
    }
}
