/*
 * Groups OrderingSubProductInfo options under a Kind string; ProductInfo holds a list of these
 * groups. The option list starts empty.
 */
package com.telralor.mosorder.model.mos;

import java.util.ArrayList;
import java.util.List;

public class OrderingSubProductArrayInfo {
    private String Kind = "";
    private List<OrderingSubProductInfo> SubProductInfoList = new ArrayList<>();

    public String getKind() {
        return Kind;
    }

    public List<OrderingSubProductInfo> getSubProductInfoList() {
        return SubProductInfoList;
    }
}
