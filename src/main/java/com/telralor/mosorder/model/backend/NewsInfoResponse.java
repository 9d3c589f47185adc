package com.telralor.mosorder.model.backend;

/**
 * One news item by id; results.news_info is null when there is no such item.
 */
public class NewsInfoResponse {
    public Results results;

    public static class Results {
        public NewsInfo news_info;
    }

    public NewsInfo getData() {
        return results.news_info;
    }
}
