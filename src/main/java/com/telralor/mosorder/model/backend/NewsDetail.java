package com.telralor.mosorder.model.backend;

/**
 * Request of Backend_API.newsDetail: the news item's id.
 */
public class NewsDetail {
    public int id;

    public NewsDetail(int id) {
        this.id = id;
    }
}
