/*
 * Parses one sub-channel of a channel list answer from JSON into eight string fields.
 * MenuNewsEntity calls it for each element of sections and drops null results.
 */
package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * A sub-channel in a channel list answer; location sub-channels carry a geo code.
 */
public class Section implements Serializable {
    public String id;
    public String name;
    public String slug;
    public String type;
    public String link;
    public String logo;
    public String geo_code;
    public String background;

    /**
     * Returns null only for null input.
     */
    public static Section createSectionFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        Section section = new Section();
        try {
            // Every field is read with getString, so an absent key leaves null. Unlike MenuEntity,
            // there are no numeric fields that default to 0.
            section.id = jsonObject.getString("id");
            section.name = jsonObject.getString("name");
            section.slug = jsonObject.getString("slug");
            section.type = jsonObject.getString("type");
            section.link = jsonObject.getString("link");
            section.logo = jsonObject.getString("logo");
            section.geo_code = jsonObject.getString("geo_code");
            section.background = jsonObject.getString("background");
        } catch (Exception e) {
            // Errors are only printed, and the caller still gets the section.
            e.printStackTrace();
        }
        return section;
    }
}
