package com.drabetro.client.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens with a transition.
 */
public class AnimationUtil {
    public static final int ANIM_SLIDE = 0;
    public static final int ANIM_FADE = 1;

    /**
     * Starts the intent from the activity; type ANIM_SLIDE slides the new screen in, ANIM_FADE
     * fades it in, any other value uses no transition.
     */
    public static void setActivityAnimation(Activity activity, Intent intent, int type) {
        if (activity == null || intent == null) return;
        activity.startActivity(intent);
        if (type == ANIM_SLIDE) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else if (type == ANIM_FADE) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            activity.overridePendingTransition(0, 0);
        }
    }
}
