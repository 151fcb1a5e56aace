/*
 * Builds a level record from one JSON object: absent keys give degree 0 and a null name, and a
 * conversion error is printed and swallowed, so a partly filled object still comes back.
 */
package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The user's level in the task centre.
 */
public class DegreeInfo implements Serializable {
    public int degree;
    public String name;

    /**
     * Returns null for null input.
     */
    public static DegreeInfo createDegreeInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        DegreeInfo info = new DegreeInfo();
        try {
            info.degree = jsonObject.getIntValue("degree");
            info.name = jsonObject.getString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
