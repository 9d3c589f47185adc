package com.telralor.mosorder.model.backend;

/**
 * Request of Backend_API.newsReport: counts one read of the news item.
 */
public class NewsReport {
    public int id;

    public NewsReport(int id) {
        this.id = id;
    }
}
