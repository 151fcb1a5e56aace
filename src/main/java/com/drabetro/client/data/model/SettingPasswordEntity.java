/*
 * Holds password rules (length bounds, complexity and forced-change period), parsed from JSON or
 * passed in directly. A null object gives null and each missing key reads as 0.
 */
package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SettingPasswordEntity implements Serializable {
    public int length_min;
    public int length_max;
    public int complexity;
    public int force_change_period;

    public SettingPasswordEntity(){
    }

    /**
     * Arguments follow the order length_min, length_max, complexity, force_change_period; no range
     * check is made, so min may exceed max.
     */
    public SettingPasswordEntity(int length_min,int length_max,int complexity,int force_change_period){
        this.length_min=length_min;
        this.length_max=length_max;
        this.complexity=complexity;
        this.force_change_period=force_change_period;

    }
    public static SettingPasswordEntity createSettingPasswordEntityFromJson(JSONObject jsonObject){
        if(jsonObject==null)return null;
        SettingPasswordEntity setting=null;
        try {
            setting=new SettingPasswordEntity();
            setting.complexity=jsonObject.getIntValue("complexity");
            setting.length_min=jsonObject.getIntValue("length_min");
            setting.length_max=jsonObject.getIntValue("length_max");
            setting.force_change_period=jsonObject.getIntValue("force_change_period");
        }catch (Exception e){
            e.printStackTrace();
        }
        return setting;
    }

}
