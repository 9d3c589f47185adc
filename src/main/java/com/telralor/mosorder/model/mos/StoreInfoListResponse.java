/*
 * Wraps the store tree grouped by city; Data has no default, so getData can return null.
 */
package com.telralor.mosorder.model.mos;

import java.util.List;

public class StoreInfoListResponse {
    private List<StoreCityInfo> Data;

    public List<StoreCityInfo> getData() {
        return Data;
    }
}
