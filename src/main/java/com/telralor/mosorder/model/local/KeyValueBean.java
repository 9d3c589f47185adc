/*
 * A pair of strings fixed at construction, with no setters; either value may be null.
 */
package com.telralor.mosorder.model.local;

public class KeyValueBean {

    private String key;
    private String value;

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
