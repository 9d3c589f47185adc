/*
 * Wraps the OrderingCategoryInfo roots; getData returns null when none was filled.
 */
package com.telralor.mosorder.model.mos;

import java.util.List;

public class OrderingCategorySearchResponse {
    private List<OrderingCategoryInfo> Data;

    public List<OrderingCategoryInfo> getData() {
        return Data;
    }
}
