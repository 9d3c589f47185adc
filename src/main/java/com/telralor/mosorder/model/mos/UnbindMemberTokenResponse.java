package com.telralor.mosorder.model.mos;

/**
 * Carries only the result code RC, which is 0 until it is filled in.
 */
public class UnbindMemberTokenResponse {
    private int RC;

    public int getRC() {
        return RC;
    }
}
