package com.telralor.mosorder.model.mos;

import java.util.List;

public class SettingInfoResponse {
    private int RC;
    private List<SettingInfo> Data;

    public int getRC() {
        return RC;
    }

    public List<SettingInfo> getData() {
        return Data;
    }

    /** One ordering setting, kept by SettingHelper under its key. */
    public static class SettingInfo {
        public String key;
        public String title;
        public String value;
    }
}
