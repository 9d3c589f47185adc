/*
 * Reply with a result code RC and the list of favourite stores in Data.
 */
package com.telralor.mosorder.model.mos;

import java.util.List;

public class FavorStoreResponse {
    private int RC;
    private List<FavorStoreInfo> Data;

    public int getRC() {
        return RC;
    }

    public List<FavorStoreInfo> getData() {
        return Data;
    }
}
