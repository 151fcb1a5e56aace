package com.drabetro.client.matomo;

import android.content.Context;

import com.drabetro.client.config.APIConfig;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.SwitchServerUtils;

/**
 * Sends one behaviour event for a content id to the stat server, tagged with the logged-in user.
 */
public class StatisticalUtils {

    /** Click on a channel or content. */
    public static final String STATISTICAL_CLICK = "click";
    /** Reading of a content; Statistical adds percent and duration for it. */
    public static final String STATISTICAL_READ = "read";

    private static final StatisticalUtils INSTANCE = new StatisticalUtils();

    public static StatisticalUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Fills a Statistical with the behaviour, the track id and the stored user's id (none without
     * one) and sends it to the stat domain.
     */
    public void StatisticalTJ(Context context, String behavior, String tid) {
        if (context == null) return;
        UserInfo user = AccountUtils.getUserInfo(context);
        Statistical statistical = new Statistical();
        statistical.setBehavior(behavior);
        statistical.setTid(tid);
        statistical.setUid(user == null ? null : user.userId);
        statistical.send(SwitchServerUtils.getStatDomain(context), APIConfig.API_REPORT, context);
    }
}
