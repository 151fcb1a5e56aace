package com.drabetro.client.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens with a transition.
 */
public class AnimationUtil {
    public static final int ANIM_SLIDE = 0;

    /**
     * Starts the intent from the activity; type ANIM_SLIDE slides the new screen in, any other
     * value keeps the system's transition.
     */
    public static void setActivityAnimation(Activity activity, Intent intent, int type) {
        activity.startActivity(intent);
        if (type == ANIM_SLIDE) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
