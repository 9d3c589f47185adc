/*
 * Request body carrying only the member Token for the cup records.
 */
package com.telralor.mosorder.model.mos;

public class CupRecordBody {
    private String Token = "";

    public CupRecordBody(String token) {
        this.Token = token;
    }
}
