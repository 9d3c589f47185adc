/*
 * Mirrors a config reply: results.config_info is a list of key and value string pairs.
 */
package com.telralor.mosorder.model.backend;

import java.util.List;

public class ConfigInfoResponse {

    public Results results;

    public static class Results {
        public List<ConfigInfo> config_info;
    }

    public static class ConfigInfo {
        public String key;
        public String value;
    }
}
