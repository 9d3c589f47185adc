package com.telralor.mosorder.common;

/**
 * A screen that shows values from SettingHelper and redraws when they change.
 */
public interface SettingListener {
    void onUpdateSetting();
}
