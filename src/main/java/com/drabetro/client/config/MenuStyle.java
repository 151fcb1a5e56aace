package com.drabetro.client.config;

import android.content.Context;

import com.drabetro.client.data.model.AppInfoEntity;
import com.drabetro.client.data.model.MenuEntity;

/**
 * Rules on menu entries shared by the pager adapters and the menu parsing.
 */
public class MenuStyle {

    /**
     * A live channel: type "live", layout "live", or an app entry of appType "live". (Local live,
     * layout "local_live", is its own page and is tested before this by the adapters.)
     */
    public static boolean isLive(MenuEntity menu) {
        if (menu == null) return false;
        return "live".equals(menu.type) || "live".equals(menu.layout)
                || ("app".equals(menu.type) && "live".equals(menu.appType));
    }

    /** True when the channel id is among the app info's ids kept off the home screen. */
    public static boolean findChannelNotShowHome(Context context, String id, AppInfoEntity appInfo) {
        return id != null && appInfo != null && appInfo.notShowHomeIds != null && appInfo.notShowHomeIds.contains(id);
    }
}
