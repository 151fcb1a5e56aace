package com.drabetro.client.utils;

import android.content.Context;

import com.drabetro.client.config.APPConfig;
import com.drabetro.common.SharedPreferencesHelper;

/**
 * Picks the domain group of the environment saved in the preferences (production until another
 * is saved). APPConfig's domain fields are read on every call, so reassigning them takes effect
 * at once.
 */
public class SwitchServerUtils {
    public static final int PRODUCTION = 0;
    public static final int DEMO = 1;
    public static final int PRE_RELEASE = 2;
    public static final int EXPERIENCE = 3;
    private static final String KEY_ENVIRONMENT = "server_environment";

    /** One of PRODUCTION, DEMO, PRE_RELEASE, EXPERIENCE; anything unknown reads as PRODUCTION. */
    public static int getEnvironment(Context context) {
        if (context == null) return PRODUCTION;
        try {
            int env = Integer.parseInt(SharedPreferencesHelper.getInstance(context).getKeyStringValue(KEY_ENVIRONMENT, "0"));
            return env >= PRODUCTION && env <= EXPERIENCE ? env : PRODUCTION;
        } catch (NumberFormatException e) {
            return PRODUCTION;
        }
    }

    public static void saveEnvironment(Context context, int environment) {
        SharedPreferencesHelper.getInstance(context).saveKey(KEY_ENVIRONMENT, String.valueOf(environment));
    }

    public static String getUploadDomain(Context context) {
        return pick(context, APPConfig.UPLOAD_DOMAIN, APPConfig.UPLOAD_DOMAIN_DEMO, APPConfig.UPLOAD_DOMAIN_PRE_RELEASE, APPConfig.UPLOAD_DOMAIN_EXPERIENCE);
    }

    /** The API domain. */
    public static String getLocalDomain(Context context) {
        return pick(context, APPConfig.LOCAL_DOMAIN, APPConfig.LOCAL_DOMAIN_DEMO, APPConfig.LOCAL_DOMAIN_PRE_RELEASE, APPConfig.LOCAL_DOMAIN_EXPERIENCE);
    }

    public static String getH5Domain(Context context) {
        return pick(context, APPConfig.H5_DOMAIN, APPConfig.H5_DOMAIN_DEMO, APPConfig.H5_DOMAIN_PRE_RELEASE, APPConfig.H5_DOMAIN_EXPERIENCE);
    }

    /** The statistics (TJ) domain. */
    public static String getStatDomain(Context context) {
        return pick(context, APPConfig.TJ_DOMAIN, APPConfig.TJ_DOMAIN_DEMO, APPConfig.TJ_DOMAIN_PRE_RELEASE, APPConfig.TJ_DOMAIN_EXPERIENCE);
    }

    public static String getWzDomain(Context context) {
        return pick(context, APPConfig.WZ_DOMAIN, APPConfig.WZ_DOMAIN_DEMO, APPConfig.WZ_DOMAIN_PRE_RELEASE, APPConfig.WZ_DOMAIN_EXPERIENCE);
    }

    /** The domains come in environment order: production, demo, pre-release, experience. */
    private static String pick(Context context, String... domains) {
        return domains[getEnvironment(context)];
    }
}
