package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Detail of one contributed work.
 */
public class ContributeInfo implements Serializable {
    public String id;

    /**
     * Returns null only for null input.
     */
    public static ContributeInfo createContributeInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        ContributeInfo info = new ContributeInfo();
        try {
            info.id = jsonObject.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
