/*
 * Lists the stamp card activities, one PointListBean each; isEmpty counts a missing Data as empty.
 */
package com.telralor.mosorder.model.event.stamp;

import java.util.List;

public class PointListResponse {

    private List<PointListBean> Data;

    public boolean isEmpty() {
        return Data == null || Data.isEmpty();
    }

    public List<PointListBean> getData() {
        return Data;
    }
}
