/*
 * Wraps a list of NearStoreInfo; getData returns null when Data was never filled.
 */
package com.telralor.mosorder.model.mos;

import java.util.List;

public class NearStoreInfoListResponse {
    private List<NearStoreInfo> Data;

    public List<NearStoreInfo> getData() {
        return Data;
    }
}
