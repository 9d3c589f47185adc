/*
 * Holds the member's gift cards; Empty is the service's own flag and is not derived from the size
 * of Data.
 */
package com.telralor.mosorder.model.gift;

import java.util.List;

public class GiftCardMasterResponse {

    private boolean Empty;
    private List<GiftCardMaster> Data;

    public boolean isEmpty() {
        return Empty;
    }

    public List<GiftCardMaster> getData() {
        return Data;
    }
}
