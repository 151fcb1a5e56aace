package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * App look and home screen setup from the menu answer.
 */
public class AppInfoEntity implements Serializable {
    /** "#RRGGBB". */
    public String themeColor;
    public String brandIcon;
    /** The home menu set, in display order. */
    public List<MenuEntity> menus = new ArrayList<>();
    /** Channel ids kept off the home screen. */
    public List<String> notShowHomeIds = new ArrayList<>();

    /**
     * Returns null only for null input; missing arrays give empty lists.
     */
    public static AppInfoEntity createAppInfoEntityFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        AppInfoEntity info = new AppInfoEntity();
        try {
            info.themeColor = jsonObject.getString("theme_color");
            info.brandIcon = jsonObject.getString("brand_icon");
            JSONArray menus = jsonObject.getJSONArray("menus");
            for (int i = 0; menus != null && i < menus.size(); i++) {
                MenuEntity menu = MenuEntity.createMenuEntityFromJson(menus.getJSONObject(i));
                if (menu != null) info.menus.add(menu);
            }
            JSONArray ids = jsonObject.getJSONArray("not_show_home_ids");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                info.notShowHomeIds.add(ids.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
