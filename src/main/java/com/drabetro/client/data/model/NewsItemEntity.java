/*
 * Parses one content-list entry from JSON into id, title and contentType. MenuNewsEntity and
 * SearchEntity call it for each array element and skip only null results.
 */
package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * One entry of a content list.
 */
public class NewsItemEntity implements Serializable {
    public String contentType;
    public String id;
    public String title;

    /**
     * Returns null only for null input.
     */
    public static NewsItemEntity createNewsItemEntityFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        NewsItemEntity item = new NewsItemEntity();
        try {
            item.id = jsonObject.getString("id");
            item.title = jsonObject.getString("title");
            // Read after id and title, so an exception on an earlier key leaves contentType null.
            item.contentType = jsonObject.getString("content_type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }
}
