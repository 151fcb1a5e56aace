package com.drabetro.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Screen and device facts.
 */
public class DeviceUtils {
    private static final String KEY_DEVICE_ID = "device_id";

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * ANDROID_ID when the system has one, otherwise a random id made once and kept in the
     * preferences, so the value stays the same for this install.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isEmpty(id)) return id;
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(context);
        id = helper.getKeyStringValue(KEY_DEVICE_ID, "");
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            helper.saveKey(KEY_DEVICE_ID, id);
        }
        return id;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    /** "width*height" in pixels, e.g. "1080*1920". */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
