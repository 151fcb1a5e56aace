package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * A task-centre hint from the menu answer.
 */
public class TaskTip implements Serializable {
    public String content;

    /**
     * Returns null for null input.
     */
    public static TaskTip createTaskTipFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        TaskTip tip = new TaskTip();
        try {
            tip.content = jsonObject.getString("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tip;
    }
}
