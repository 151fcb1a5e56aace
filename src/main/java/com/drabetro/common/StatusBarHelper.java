package com.drabetro.common;

import android.content.Context;

/**
 * Status bar size.
 */
public class StatusBarHelper {

    /** The system's status_bar_height, or 24dp when the system has none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) return context.getResources().getDimensionPixelSize(id);
        return (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
