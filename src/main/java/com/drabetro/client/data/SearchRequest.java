package com.drabetro.client.data;

import android.content.Context;

import com.drabetro.client.config.APIConfig;
import com.drabetro.client.data.MainRequest.MainCallback;

/**
 * Search: hot words, full search and following an account found by name.
 */
public class SearchRequest extends BaseRequest {

    private SearchRequest(Context context) {
        super(context);
    }

    /** Holds no state of its own, so each call binds the given context afresh. */
    public static SearchRequest getInstance(Context context) {
        return new SearchRequest(context);
    }

    /** data.words: the hot words, most searched first. */
    public void getHotWords(MainCallback cb) {
        get(APIConfig.API_HOT_WORD, cb::onResult);
    }

    /** sortType 1 sorts by time in order ("asc" or "desc"); otherwise by relevance. */
    public void newSearch(int page, int pageSize, String keyword, String order, int sortType, MainCallback cb) {
        get(APIConfig.API_SEARCH, cb::onResult, "keyword", keyword, "page", page, "page_size", pageSize, "order", order, "sort_type", sortType);
    }

    /** type 0 follows, 1 unfollows the account named userName. */
    public void follow(int type, String userName, MainCallback cb) {
        post(APIConfig.API_BLOG_FOLLOW, body("opt_type", type, "user_name", userName), cb::onResult);
    }
}
