package com.telralor.mosorder.common;

/**
 * A screen that shows values from ConfigHelper and redraws when they change.
 */
public interface ConfigListener {
    void onUpdateConfig();
}
