package com.drabetro.client.config;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.model.AppInfoEntity;
import com.drabetro.client.data.model.MenuEntity;
import com.drabetro.client.data.model.MenuListEntity;
import com.drabetro.client.data.model.SettingEntity;
import com.drabetro.client.data.model.SettingPasswordEntity;
import com.drabetro.client.data.model.TaskRule;
import com.drabetro.common.SharedPreferencesHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * App-wide data from the menu answer and the login settings, kept in the preferences so it
 * outlives the process. Nothing is cached in memory: every getter reads the saved value.
 */
public class AppData {
    /** The theme colour until a menu answer brings one. */
    public static final String DEFAULT_THEME_COLOR = "#D81E06";
    private static final String KEY_THEME_COLOR = "app_theme_color";
    private static final String KEY_BRAND_ICON = "app_brand_icon";
    private static final String KEY_PERSONALISE = "app_personalise";
    private static final String KEY_HOME_MENUS = "home_menu_set";
    private static final String KEY_TASK_RULES = "task_rule_read";
    private static final AppData INSTANCE = new AppData();

    public static AppData getInstance() {
        return INSTANCE;
    }

    /** The saved theme colour as "#RRGGBB" ("#AARRGGBB" when not opaque). */
    public static String getThemeColor(Context context) {
        int color = themeColor(context);
        return Color.alpha(color) == 0xFF ? String.format("#%06X", color & 0xFFFFFF) : String.format("#%08X", color);
    }

    /** The theme colour at 75% opacity, "#BFRRGGBB". */
    public static String getThemeColorWithAlpha75(Context context) {
        return String.format("#BF%06X", themeColor(context) & 0xFFFFFF);
    }

    /** The theme colour at 40% opacity, "#66RRGGBB". */
    public static String getThemeColorWithAlpha40(Context context) {
        return String.format("#66%06X", themeColor(context) & 0xFFFFFF);
    }

    /** The saved brand icon URL, or "" before any. */
    public static String getBrandIcon(Context context) {
        return prefs(context).getKeyStringValue(KEY_BRAND_ICON, "");
    }

    private static int themeColor(Context context) {
        String saved = prefs(context).getKeyStringValue(KEY_THEME_COLOR, "");
        if (!TextUtils.isEmpty(saved)) {
            try {
                return Color.parseColor(saved.startsWith("#") ? saved.trim() : "#" + saved.trim());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return Color.parseColor(DEFAULT_THEME_COLOR);
    }

    /**
     * The password_config of the login settings answer cached under APPConfig.LOGIN_SETTING.
     * Without a cached config: length 6 to 20, one kind of character, no forced change. Never
     * null.
     */
    public SettingPasswordEntity getPasswordSettings(Context context) {
        String cached = prefs(context).getKeyStringValue(APPConfig.LOGIN_SETTING, "");
        try {
            JSONObject json = TextUtils.isEmpty(cached) ? null : JSON.parseObject(cached).getJSONObject("data");
            SettingEntity setting = SettingEntity.createSettingEntityFromJson(json);
            if (setting != null && setting.password_config != null) return setting.password_config;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SettingPasswordEntity(6, 20, 1, 0);
    }

    /** Keeps the theme colour and brand icon; null keeps what was saved before. */
    public void saveAppInfo(Context context, AppInfoEntity appInfo) {
        if (appInfo == null) return;
        prefs(context).saveKey(KEY_THEME_COLOR, appInfo.themeColor);
        prefs(context).saveKey(KEY_BRAND_ICON, appInfo.brandIcon);
    }

    /** Keeps the personalised navigations as JSON; null removes them. */
    public void saveAppPersonalise(Context context, List<MenuListEntity.PersonaliseNav> navs) {
        try {
            prefs(context).saveKey(KEY_PERSONALISE, navs == null ? null : JSON.toJSONString(navs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the app info's menus, in order, less those kept off the home screen. Null keeps what
     * was saved before.
     */
    public void saveHomeScreenMenuSet(Context context, AppInfoEntity appInfo) {
        if (appInfo == null) return;
        ArrayList<MenuEntity> menus = new ArrayList<>();
        if (appInfo.menus != null) {
            for (MenuEntity menu : appInfo.menus) {
                if (menu != null && !MenuStyle.findChannelNotShowHome(context, menu.id, appInfo)) menus.add(menu);
            }
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(menus);
            out.close();
            prefs(context).saveKey(KEY_HOME_MENUS, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The home channels last saved, or an empty list. */
    @SuppressWarnings("unchecked")
    public List<MenuEntity> getHomeScreenMenuSet(Context context) {
        String saved = prefs(context).getKeyStringValue(KEY_HOME_MENUS, "");
        if (!TextUtils.isEmpty(saved)) {
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP)))) {
                return (List<MenuEntity>) in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Keeps the task-centre rules of the latest menu parse as a JSON array of {id, name}; a null
     * entity keeps what was saved before.
     */
    public void saveTaskRuleRead(Context context, MenuListEntity menuListEntity) {
        if (menuListEntity == null) return;
        JSONArray rules = new JSONArray();
        if (MenuListEntity.taskRuleList != null) {
            for (TaskRule rule : MenuListEntity.taskRuleList) {
                if (rule == null) continue;
                JSONObject json = new JSONObject();
                json.put("id", rule.id);
                json.put("name", rule.name);
                rules.add(json);
            }
        }
        prefs(context).saveKey(KEY_TASK_RULES, rules.toJSONString());
    }

    private static SharedPreferencesHelper prefs(Context context) {
        return SharedPreferencesHelper.getInstance(context);
    }
}
