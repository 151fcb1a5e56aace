package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A channel list answer: its sub-channels and its posts.
 */
public class MenuNewsEntity implements Serializable {
    public List<Section> sections;
    public List<NewsItemEntity> posts = new ArrayList<>();

    /**
     * Returns null only for null input. sections stays null when the key is absent; posts is
     * always a mutable list.
     */
    public static MenuNewsEntity createMenuNewsEntityFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        MenuNewsEntity entity = new MenuNewsEntity();
        try {
            JSONArray sections = jsonObject.getJSONArray("sections");
            if (sections != null) {
                entity.sections = new ArrayList<>();
                for (int i = 0; i < sections.size(); i++) {
                    Section section = Section.createSectionFromJson(sections.getJSONObject(i));
                    if (section != null) entity.sections.add(section);
                }
            }
            JSONArray posts = jsonObject.getJSONArray("posts");
            for (int i = 0; posts != null && i < posts.size(); i++) {
                NewsItemEntity item = NewsItemEntity.createNewsItemEntityFromJson(posts.getJSONObject(i));
                if (item != null) entity.posts.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }
}
