package com.telralor.mosorder.global;

/**
 * One memo of the older memo history format (see RecentMemo).
 */
public class MemoRecord {

    private String memo;

    public String getMemo() {
        return memo;
    }
}
