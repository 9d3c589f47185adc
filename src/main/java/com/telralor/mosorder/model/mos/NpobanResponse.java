/*
 * Carries an int RC and a list of NpobanInfo; RC reads 0 and Data null until filled.
 */
package com.telralor.mosorder.model.mos;

import java.util.List;

public class NpobanResponse {
    private int RC;
    private List<NpobanInfo> Data;

    public int getRC() {
        return RC;
    }

    public List<NpobanInfo> getData() {
        return Data;
    }
}
