/*
 * Turns one search answer into two lists. Each element of the list and accounts arrays goes to
 * NewsItemEntity or MyHomePageEntity, and every non-null result is kept in array order.
 */
package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of search results: matching contents and matching blog accounts.
 */
public class SearchEntity implements Serializable {
    public List<NewsItemEntity> list = new ArrayList<>();
    public List<MyHomePageEntity> accounts = new ArrayList<>();

    /**
     * Returns null only for null input; missing arrays give empty lists.
     */
    public static SearchEntity createSearchEntityFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        SearchEntity entity = new SearchEntity();
        try {
            JSONArray list = jsonObject.getJSONArray("list");
            // The null check sits in the loop condition, so a missing array skips the loop and the
            // list stays empty rather than null.
            for (int i = 0; list != null && i < list.size(); i++) {
                NewsItemEntity item = NewsItemEntity.createNewsItemEntityFromJson(list.getJSONObject(i));
                if (item != null) entity.list.add(item);
            }
            JSONArray accounts = jsonObject.getJSONArray("accounts");
            for (int i = 0; accounts != null && i < accounts.size(); i++) {
                MyHomePageEntity account = MyHomePageEntity.createMyHomePageEntityFromJson(accounts.getJSONObject(i));
                if (account != null) entity.accounts.add(account);
            }
        } catch (Exception e) {
            // A failure in the first loop skips the accounts array entirely, and the contents
            // parsed so far are returned.
            e.printStackTrace();
        }
        return entity;
    }
}
