/*
 * Parses a menu and config JSON response into an instance and into static fields that all
 * instances share. The parser writes domain_id and desc first, then builds appInfo from the
 * app_info string. It then builds the task tip, the task rules and the oem, domain and identity
 * configs, and last the personalised navigation lists. The statics keep the values of the most
 * recent parse, and any config missing from a later response keeps its older value. appInfo has to
 * exist before the navs are built, because each nav channel list is filtered against it.
 */
package com.drabetro.client.data.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.config.MenuStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuListEntity implements Serializable {

    public static final String TAG = "MenuListEntity";

    public int code;
    /**
     * Shared across instances and replaced only when a parse finds an oem_config object, so a
     * later response without one keeps the earlier value.
     */
    public static OemConfig oemConfig;
    public AppInfoEntity appInfo;
    public TaskTip task_result;
    public static DomainConfig domainConfig;
    public static IdentityConfig identityConfig;
    /**
     * Stays null unless the response had a non-empty personalise_navs array.
     */
    public List<PersonaliseNav> personaliseNav;
    public static String desc;

    public static String getDesc() {
        return desc;
    }

    public static void setDesc(String desc) {
        MenuListEntity.desc = desc;
    }

    /**
     * Overwritten on every non-null parse, even when app_info is empty; it becomes 0 when the key
     * is missing.
     */
    public static int domain_id;

    /**
     * Replaced on each parse that gets past the app_info check; a missing task_rules array leaves
     * it an empty list, not null.
     */
    public static List<TaskRule> taskRuleList;


    /**
     * A null object gives null; otherwise an instance is always returned, even when parsing fails
     * partway.
     */
    public static MenuListEntity createMenuListEntityFromJson(JSONObject jsonObject, Context context) {
        if (jsonObject == null) {
            return null;
        }
        MenuListEntity menuListEntity = new MenuListEntity();
        try {
            String app = jsonObject.getString("app_info");
            // These statics are written before the app_info check, so a response with an empty
            // app_info still updates them.
            domain_id = jsonObject.getIntValue("domain_id");
            desc = jsonObject.getString("desc");

            // Early return: appInfo, task_result and personaliseNav stay null, and taskRuleList
            // and the configs keep their previous values.
            if (TextUtils.isEmpty(app)) {
                return menuListEntity;
            }
            // app_info arrives as a JSON string and is parsed here; it must be set before
            // personalise_navs, which passes it on to filter channels.
            if (JSONObject.parseObject(app) != null) {
                menuListEntity.appInfo = AppInfoEntity.createAppInfoEntityFromJson(JSONObject.parseObject(app));
            }
            menuListEntity.task_result = TaskTip.createTaskTipFromJson(jsonObject.getJSONObject("task_tip"));

            JSONArray jsonArray = jsonObject.getJSONArray("task_rules");
            List<TaskRule> taskRules = new ArrayList<>();
            // The null check in the loop condition turns a missing array into an empty list
            // instead of an exception.
            for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
                taskRules.add(TaskRule.createTaskRuleFromJson(jsonArray.getJSONObject(i)));
            }
            taskRuleList = taskRules;

            // Each config is replaced only when its object is present, otherwise the value from an
            // earlier call remains.
            if (jsonObject.getJSONObject("oem_config") != null) {
                oemConfig = OemConfig.createOemConfigFromJson(jsonObject.getJSONObject("oem_config"));
            }
            if (jsonObject.getJSONObject("domain_config") != null) {
                domainConfig = DomainConfig.createDomainConfigFromJson(jsonObject.getJSONObject("domain_config"));
            }
            if (jsonObject.getJSONObject("identity_config") != null) {
                identityConfig = IdentityConfig.createIdentityConfigFromJson(jsonObject.getJSONObject("identity_config"));
            }
            //多导航配置：personalise_navs
            if (jsonObject.getJSONArray("personalise_navs") != null && !jsonObject.getJSONArray("personalise_navs").isEmpty()) {
                JSONArray personaliseNav = jsonObject.getJSONArray("personalise_navs");
                List<PersonaliseNav> personaliseNavs = new ArrayList<>();

                // An element that is not an object gives a null entry in the list, because the nav
                // factory returns null for null input.
                for (int i = 0; personaliseNav != null && i < personaliseNav.size(); i++) {
                    personaliseNavs.add(PersonaliseNav.createPersonaliseNavFromJson(personaliseNav.getJSONObject(i), context, menuListEntity.appInfo));
                }
                menuListEntity.personaliseNav = personaliseNavs;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return menuListEntity;
    }

    /**
     * Reads the static, so every instance reports the last parsed domain_id.
     */
    public int getDomainId() {
        return domain_id;
    }

    /**
     * Empty string when no oem_config has been parsed, but null if one was parsed without mp_name.
     */
    public String getMpName() {
        String mpName = "";
        if (oemConfig != null) {
            mpName = oemConfig.mpName;
        }
        return mpName;
    }

    /**
     * False until an identity_config with enable true has been parsed.
     */
    public static boolean getIdentityConfigEnable() {
        boolean enable = false;
        if (identityConfig != null) {
            enable = identityConfig.enable;
        }
        return enable;
    }

    public static class OemConfig implements Serializable {
        public String mpName;

        /**
         * Unlike the nav factories, a null argument gives an empty instance rather than null;
         * DomainConfig and IdentityConfig do the same.
         */
        public static OemConfig createOemConfigFromJson(JSONObject jsonObject) {
            OemConfig oemConfig = null;
            try {
                oemConfig = new OemConfig();
                if (jsonObject == null) {
                    return oemConfig;
                }
                oemConfig.mpName = jsonObject.getString("mp_name");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return oemConfig;
        }
    }

    public static class DomainConfig implements Serializable {
        public String lang;

        public static DomainConfig createDomainConfigFromJson(JSONObject jsonObject) {
            DomainConfig config = null;
            try {
                config = new DomainConfig();
                if (jsonObject == null) {
                    return config;
                }
                config.lang = jsonObject.getString("lang");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return config;
        }
    }

    public static class IdentityConfig implements Serializable {
        public boolean enable;

        /**
         * A missing enable key reads as false through getBooleanValue.
         */
        public static IdentityConfig createIdentityConfigFromJson(JSONObject jsonObject) {
            IdentityConfig config = null;
            try {
                config = new IdentityConfig();
                if (jsonObject == null) {
                    return config;
                }
                config.enable = jsonObject.getBooleanValue("enable");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return config;
        }
    }

    /**
     * One navigation set, holding its binding, a personalise switch, a reset time, its channel
     * groups and the default channel id list.
     */
    public static class PersonaliseNav implements Serializable {
        private String binding;
        private boolean enablePersonalise;
        private List<PersonaLise> personaLise;
        private List<String> defaultMobileLists;
        private long resetAt;

        public List<String> getDefaultMobileLists() {
            return defaultMobileLists;
        }

        public void setDefaultMobileLists(List<String> defaultMobileLists) {
            this.defaultMobileLists = defaultMobileLists;
        }

        public boolean isEnablePersonalise() {
            return enablePersonalise;
        }

        public void setEnablePersonalise(boolean enablePersonalise) {
            this.enablePersonalise = enablePersonalise;
        }

        public String getBinding() {
            return binding;
        }

        public void setBinding(String binding) {
            this.binding = binding;
        }

        public List<PersonaLise> getPersonaLise() {
            return personaLise;
        }

        public void setPersonaLise(List<PersonaLise> personaLise) {
            this.personaLise = personaLise;
        }

        public long getResetAt() {
            return resetAt;
        }

        public void setResetAt(long resetAt) {
            this.resetAt = resetAt;
        }

        /**
         * Null object gives null; a missing enable_personalise reads as false and reset_at as 0.
         * Both lists end up non-null unless an exception cuts parsing short.
         */
        public static PersonaliseNav createPersonaliseNavFromJson(JSONObject object, Context context, AppInfoEntity appInfoEntity) {
            if (object == null) return null;
            PersonaliseNav personaliseNav = null;
            try {
                personaliseNav = new PersonaliseNav();
                personaliseNav.binding = object.getString("binding");
                personaliseNav.enablePersonalise = object.getBooleanValue("enable_personalise");
                personaliseNav.resetAt = object.getLongValue("reset_at");
                JSONArray personalise = object.getJSONArray("personalise");
                List<PersonaLise> lists = new ArrayList<>();
                for (int i = 0; personalise != null && i < personalise.size(); i++) {
                    lists.add(PersonaLise.createPersonaLiseFromJson(personalise.getJSONObject(i), context, appInfoEntity));
                }
                personaliseNav.personaLise = lists;

                // 存放默认频道id集合
                List<String> stringList = new ArrayList<>();
                JSONArray defaultMobileLists = object.getJSONArray("default_mobile_lists");
                // Each element is read with getString, so numeric ids are kept as their string
                // form.
                for (int i = 0; defaultMobileLists != null && i < defaultMobileLists.size(); i++) {
                    stringList.add(defaultMobileLists.getString(i));
                }
                personaliseNav.defaultMobileLists = stringList;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return personaliseNav;
        }

        public static class PersonaLise implements Serializable {
            private String alias;
            private String icon;
            private String iconMainColor;
            /**
             * Filled with getIntValue, so a missing id becomes 0 rather than null.
             */
            private Integer id;
            private List<String> list;
            /**
             * Not read by the JSON factory; only setSort fills it.
             */
            private Integer sort;

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getIconMainColor() {
                return iconMainColor;
            }

            public void setIconMainColor(String iconMainColor) {
                this.iconMainColor = iconMainColor;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public List<String> getList() {
                return list;
            }

            public void setList(List<String> list) {
                this.list = list;
            }

            public Integer getSort() {
                return sort;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }

            /**
             * Copies alias, icons and id, then keeps only the channel ids that are allowed to show
             * on home.
             */
            public static PersonaLise createPersonaLiseFromJson(JSONObject object, Context context, AppInfoEntity appInfoEntity) {
                if (object == null) return null;
                PersonaLise personaLise = null;
                try {
                    personaLise = new PersonaLise();
                    personaLise.alias = object.getString("alias");
                    personaLise.iconMainColor = object.getString("icon_main_color");
                    personaLise.icon = object.getString("icon");
                    personaLise.id = object.getIntValue("id");
                    JSONArray list = object.getJSONArray("list");
                    List<String> strings = new ArrayList<>();

                    // Channels for which MenuStyle.findChannelNotShowHome returns true are
                    // skipped; for list ["a","b","c"] with true only for "b", the result is
                    // ["a","c"].
                    for (int i = 0; list != null && i < list.size(); i++) {
                        if (MenuStyle.findChannelNotShowHome(context, list.getString(i),appInfoEntity)) {
                            continue;
                        }
                        strings.add(list.getString(i));
                    }

                    personaLise.list = strings;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return personaLise;
            }
        }
    }
}
