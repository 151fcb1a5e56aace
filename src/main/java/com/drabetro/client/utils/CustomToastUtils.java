package com.drabetro.client.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short system toasts, shown from the main thread. Each new toast replaces the one still showing.
 * Empty text shows nothing.
 */
public class CustomToastUtils {
    private static Toast lastToast;

    public static void show(Context context, String text) {
        showWithOffset(context, Toast.LENGTH_SHORT, text, false, 0, 0);
    }

    public static void show(Context context, int resId) {
        if (context != null) show(context, context.getString(resId));
    }

    /** Centred on the screen. */
    public static void showCenterScreen(Context context, String text) {
        showWithOffset(context, Toast.LENGTH_SHORT, text, true, 0, 0);
    }

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     * @param center   centred on the screen, moved by the offsets; otherwise the system position
     */
    public static void showWithOffset(Context context, int duration, String text, boolean center, int xOffset, int yOffset) {
        if (context == null || TextUtils.isEmpty(text)) return;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (lastToast != null) lastToast.cancel();
        lastToast = Toast.makeText(app, text, duration);
        if (center) lastToast.setGravity(Gravity.CENTER, xOffset, yOffset);
        lastToast.show();
    }
}
