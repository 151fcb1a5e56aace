package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * A task-centre hint from the menu answer.
 */
public class TaskTip implements Serializable {

    /**
     * Returns null for null input.
     */
    public static TaskTip createTaskTipFromJson(JSONObject jsonObject) {
        return jsonObject == null ? null : new TaskTip();
    }
}
