package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Whether hot words are shown, from the login settings.
 */
public class HotSetting implements Serializable {

    /**
     * Returns null for null input.
     */
    public static HotSetting createHotSettingFromJson(JSONObject jsonObject) {
        return jsonObject == null ? null : new HotSetting();
    }
}
