/*
 * Reply holding saved delivery addresses, with a helper that keeps only the filled ones.
 */
package com.telralor.mosorder.model.mos;

import java.util.ArrayList;
import java.util.List;

public class FavorDeliveryResponse {
    private int RC;
    private List<AddressInfo> Data;

    public int getRC() {
        return RC;
    }

    public List<AddressInfo> getData() {
        return Data;
    }

    /** The saved addresses in slot order, leaving out the empty slots. */
    public static List<AddressInfo> convertToAddressInfoList(List<AddressInfo> data) {
        List<AddressInfo> list = new ArrayList<>();
        // data must be non-null. Null entries and entries with an empty City are dropped, and the
        // rest keep their order. For example, [A, null, C with empty city] gives [A].
        for (AddressInfo info : data) {
            if (info != null && !info.getCity().isEmpty()) {
                list.add(info);
            }
        }
        return list;
    }
}
