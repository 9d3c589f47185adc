package com.telralor.mosorder.model.backend;

import java.util.List;

/**
 * One page of a news search. next is the offset of the following page, null after the last.
 */
public class NewsInfoListResponse {
    public Results results;
    public Integer next;
    private String error;

    public static class Results {
        public List<NewsInfo> news_info;
    }

    public boolean isErrorResponse() {
        return error != null;
    }

    public boolean isEmpty() {
        return results == null || results.news_info == null || results.news_info.isEmpty();
    }

    public List<NewsInfo> getData() {
        return results == null ? null : results.news_info;
    }
}
