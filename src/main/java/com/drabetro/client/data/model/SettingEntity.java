/*
 * Maps a settings JSON object to share and login flags, a recommendation text and two nested
 * settings objects. A null object gives null, and each missing boolean key reads as false. If
 * parsing throws, the partly filled instance is still returned.
 */
package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SettingEntity implements Serializable {
    public boolean isQQ;
    public boolean isWechat;
    public boolean isWeibo;
    public boolean isPoster;
    public boolean isLogin;
    public String  recommendText;
    public HotSetting hot_setting;
    public SettingPasswordEntity password_config;



    public static SettingEntity createSettingEntityFromJson(JSONObject jsonObject){
        if(jsonObject==null)return null;
        SettingEntity setting=null;
        try {
            setting=new SettingEntity();
            setting.isQQ=jsonObject.getBooleanValue("isQQ");
            setting.isWechat=jsonObject.getBooleanValue("isWechat");
            setting.isWeibo=jsonObject.getBooleanValue("isWeibo");
            setting.isLogin=jsonObject.getBooleanValue("isLogin");
            setting.isPoster=jsonObject.getBooleanValue("isPoster");
            // The JSON key is recommendedText, while the field is recommendText.
            setting.recommendText=jsonObject.getString("recommendedText");
            setting.hot_setting=HotSetting.createHotSettingFromJson(jsonObject.getJSONObject("hot_setting"));
            // Null when password_config is absent, since that factory returns null for null input.
            setting.password_config=SettingPasswordEntity.createSettingPasswordEntityFromJson(jsonObject.getJSONObject("password_config"));

        }catch (Exception e){
            e.printStackTrace();
        }
        return setting;
    }

}
