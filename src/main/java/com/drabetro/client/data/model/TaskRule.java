/*
 * Parses a task-centre rule from JSON into id and name, both null when their keys are absent. An
 * exception is printed and the partly filled rule is still returned.
 */
package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * One task-centre rule from the menu answer.
 */
public class TaskRule implements Serializable {
    public String id;
    public String name;

    /**
     * Returns null for null input.
     */
    public static TaskRule createTaskRuleFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        TaskRule rule = new TaskRule();
        try {
            rule.id = jsonObject.getString("id");
            rule.name = jsonObject.getString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rule;
    }
}
