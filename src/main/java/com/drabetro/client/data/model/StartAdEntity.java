/*
 * Parses a start screen ad from JSON, reading only title. A missing key leaves title null, and any
 * exception is printed while the object is still returned.
 */
package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * A start screen ad.
 */
public class StartAdEntity implements Serializable {
    public String title;

    /**
     * Returns null only for null input.
     */
    public static StartAdEntity createStartAdEntityFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        StartAdEntity ad = new StartAdEntity();
        try {
            ad.title = jsonObject.getString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ad;
    }
}
