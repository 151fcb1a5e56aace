/*
 * Parses a blog account header from JSON, and SearchEntity reuses it for each matching account in
 * a search page. Missing keys leave strings null, counts 0 and isFollow false. A parse error stops
 * reading, but the object is still returned.
 */
package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * A blog page: header data and follow state.
 */
public class MyHomePageEntity implements Serializable {
    public String mpUserId;
    public String mpName;
    public String mpLogo;
    public String mpIntroduce;
    public String trackId;
    public String shareLink;
    public int contentCount;
    public int followerCount;
    public boolean isFollow;
    /** 20060 when the reporter account is overdue, else 0. */
    public int overdueCode;

    /**
     * Returns null only for null input.
     */
    public static MyHomePageEntity createMyHomePageEntityFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        MyHomePageEntity entity = new MyHomePageEntity();
        try {
            entity.mpUserId = jsonObject.getString("mp_user_id");
            entity.mpName = jsonObject.getString("mp_name");
            entity.mpLogo = jsonObject.getString("mp_logo");
            entity.mpIntroduce = jsonObject.getString("mp_introduce");
            entity.trackId = jsonObject.getString("track_id");
            entity.shareLink = jsonObject.getString("share_link");
            entity.contentCount = jsonObject.getIntValue("content_count");
            entity.followerCount = jsonObject.getIntValue("follower_count");
            // getBooleanValue gives false for an absent is_follow, so an unknown follow state
            // reads as not followed.
            entity.isFollow = jsonObject.getBooleanValue("is_follow");
            // This key is read last, so a failure on any earlier key leaves overdueCode at 0,
            // which reads as not overdue.
            entity.overdueCode = jsonObject.getIntValue("overdue_code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }
}
