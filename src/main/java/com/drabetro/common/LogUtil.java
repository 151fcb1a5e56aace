package com.drabetro.common;

import android.util.Log;

/**
 * Logcat wrapper that accepts a null message.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
