/*
 * Holds an int RC and a list of PushHistoryInfo; getData returns null when no list was filled.
 */
package com.telralor.mosorder.model.mos;

import java.util.List;

public class PushHistoryResponse {
    private int RC;
    private List<PushHistoryInfo> Data;

    public int getRC() {
        return RC;
    }

    public List<PushHistoryInfo> getData() {
        return Data;
    }
}
