package com.telralor.mosorder.model.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Request of Backend_API.newsSearch: the news of the given categories, one page from offset.
 */
public class SearchData {
    public Integer offset;
    public List<String> category_ids;

    public SearchData(int offset) {
        this.offset = offset;
    }

    public SearchData(String categoryId) {
        this(0);
        setCateId(categoryId);
    }

    /**
     * Searches the one given category.
     */
    public void setCateId(String categoryId) {
        category_ids = new ArrayList<>();
        category_ids.add(categoryId);
    }
}
