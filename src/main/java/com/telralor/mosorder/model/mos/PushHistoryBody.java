/*
 * Holds only a public Token string that callers set directly.
 */
package com.telralor.mosorder.model.mos;

public class PushHistoryBody {
    public String Token;
}
