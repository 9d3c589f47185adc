/*
 * Wraps a ProductInfo list; getData returns null when Data was never filled.
 */
package com.telralor.mosorder.model.mos;

import java.util.List;

public class OrderingProductSearchResponse {
    private List<ProductInfo> Data;

    public List<ProductInfo> getData() {
        return Data;
    }
}
