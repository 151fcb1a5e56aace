/*
 * Covers three notification tasks: asking whether the user allows the app's notifications, opening
 * the system page where that is changed, and registering a low-importance channel. The settings
 * page and the channel both follow the Android 8 split, where per-app notification settings and
 * channels appeared. No state is kept between calls.
 */
package com.drabetro.common;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Notification permission and channels.
 */
public class NotificationUtils {

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the app's notification settings (the app details page before Android 8). */
    public static void jumpNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A device without this settings screen throws here; the error is printed and swallowed so
        // the caller keeps running.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Creates a quiet channel with this id on Android 8 and later; earlier versions need none. */
    public static void createNotificationChannel(NotificationManager manager, String channelId) {
        if (manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        // Creating a channel whose id already exists does not replace it, so repeated calls are
        // harmless; IMPORTANCE_LOW posts without sound.
        NotificationChannel channel = new NotificationChannel(channelId, "应用通知", NotificationManager.IMPORTANCE_LOW);
        manager.createNotificationChannel(channel);
    }
}
