package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Whether hot words are shown, from the login settings.
 */
public class HotSetting implements Serializable {
    public boolean enable;

    /**
     * Returns null for null input.
     */
    public static HotSetting createHotSettingFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        HotSetting setting = new HotSetting();
        try {
            setting.enable = jsonObject.getBooleanValue("enable");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setting;
    }
}
