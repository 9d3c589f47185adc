/*
 * Read-only int RC and string RM, where RM starts as "".
 */
package com.telralor.mosorder.model.mos;

public class PushHistoryDeleteResponse {
    private int RC;
    private String RM = "";

    public int getRC() {
        return RC;
    }

    public String getRM() {
        return RM;
    }
}
