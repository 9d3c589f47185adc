/*
 * Response holding a list of OnlinePayType entries and a separate Empty flag, both read-only.
 */
package com.telralor.mosorder.model.giftvoucher;

import java.util.List;

public class OnlinePayTypeResponse {

    private boolean Empty;
    private List<OnlinePayType> Data;

    public boolean isEmpty() {
        return Empty;
    }

    public List<OnlinePayType> getData() {
        return Data;
    }
}
