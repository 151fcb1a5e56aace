/*
 * Holds one menu channel, either parsed from JSON or built by hand with just an id and a name.
 * createMenuEntityFromJson reads sixteen keys in a fixed order inside one try block and returns
 * the object even when a read fails.
 */
package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * One channel of a menu (home screen, reporter screen or location sub-channels).
 */
public class MenuEntity implements Serializable {
    public String id;
    public String name;
    public String slug;
    public String type;
    public String layout;
    public String appType;
    public String link;
    public String logo;
    public String geo_code;
    public int isShowMain;
    public String contentType;
    public String postId;
    public String parentId;
    public String background;
    public String trackId;
    public int mournStyle;

    public MenuEntity() {
    }

    /**
     * Fills only id and name, so every other field stays null or 0.
     */
    public MenuEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Returns null only for null input; an exception leaves the later fields at their defaults.
     */
    public static MenuEntity createMenuEntityFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        MenuEntity menu = new MenuEntity();
        try {
            // Wire keys are snake_case while most fields are camelCase; geo_code keeps the wire
            // spelling.
            menu.id = jsonObject.getString("id");
            menu.name = jsonObject.getString("name");
            menu.slug = jsonObject.getString("slug");
            menu.type = jsonObject.getString("type");
            menu.layout = jsonObject.getString("layout");
            menu.appType = jsonObject.getString("app_type");
            menu.link = jsonObject.getString("link");
            menu.logo = jsonObject.getString("logo");
            menu.geo_code = jsonObject.getString("geo_code");
            // getIntValue turns an absent key into 0, so a missing is_show_main reads the same as
            // an explicit 0.
            menu.isShowMain = jsonObject.getIntValue("is_show_main");
            menu.contentType = jsonObject.getString("content_type");
            menu.postId = jsonObject.getString("post_id");
            menu.parentId = jsonObject.getString("parent_id");
            menu.background = jsonObject.getString("background");
            menu.trackId = jsonObject.getString("track_id");
            menu.mournStyle = jsonObject.getIntValue("mourn_style");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return menu;
    }
}
