package com.telralor.mosorder.global;

import java.util.List;

/**
 * The memo history as older versions stored it (Gson), read once by Preferences.saveOldMemoToOrderMemoHistory.
 */
public class RecentMemo {

    private List<MemoRecord> recentMemo;

    public List<MemoRecord> getRecentMemo() {
        return recentMemo;
    }
}
