/*
 * Pairs an NPOBAN string with an NPOName string, both read-only and "" by default.
 */
package com.telralor.mosorder.model.mos;

public class NpobanInfo {
    private String NPOBAN = "";
    private String NPOName = "";

    public String getNPOBAN() {
        return NPOBAN;
    }

    public String getNPOName() {
        return NPOName;
    }
}
