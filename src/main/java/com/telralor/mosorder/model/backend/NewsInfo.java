package com.telralor.mosorder.model.backend;

import android.text.TextUtils;

import com.telralor.mosorder.global.Utility;

/**
 * One news item of the backend (banner, card news or general news).
 */
public class NewsInfo {
    public int id;
    public String title;
    public String redirect_url;
    private String image_url;
    private String online_time;
    private String summary;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return image_url;
    }

    /**
     * The time it went online, "yyyy-MM-dd HH:mm" (the backend sends "yyyy/MM/dd HH:mm:ss").
     */
    public String getOnlineTime() {
        return Utility.formatNewsDate(online_time);
    }

    public String getSummary() {
        return summary;
    }

    /**
     * A tap opens redirect_url only when the item has one.
     */
    public boolean redirectEnable() {
        return !TextUtils.isEmpty(redirect_url);
    }
}
