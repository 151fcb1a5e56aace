/*
 * Drives UpdateApkManager against the test server, first with a download that completes and then
 * with one that fails. The shadow notification manager shows the notification's title, progress
 * and flags at each stage. A completed download must offer an APK install intent and leave the
 * served bytes on disk. A failed one must clear the notification and leave no file. A second test
 * checks canPackageInstall against the shadow package manager's unknown-sources setting.
 */
package com.drabetro.client.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.drabetro.client.AppTest;
import com.drabetro.client.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;

public class UpdateApkManagerTest extends AppTest {
    private ShadowNotificationManager notes;

    /** Starts a download and returns its first (progress) notification. */
    private Notification start(String url) {
        // Kept in a field so title() can read the same manager after start returns.
        notes = shadowOf(app.getSystemService(NotificationManager.class));
        new UpdateApkManager(app, url);
        // Runs just the first queued main-thread task, after which notification 0 must already
        // exist; later progress arrives through waitFor.
        shadowOf(Looper.getMainLooper()).runOneTask();
        Notification first = notes.getNotification(0);
        assertEquals(app.getString(R.string.updating_background), first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(100, first.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertTrue((first.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        return first;
    }

    private String title() {
        Notification n = notes.getNotification(0);
        // Null once the notification has been cancelled, which the failure case waits for.
        return n == null ? null : n.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void apkDownloadedThenInstallOffered() throws Exception {
        start(server.updateFileUrl());
        waitFor(() -> app.getString(R.string.download_finished).equals(title()));
        Notification done = notes.getNotification(0);
        assertEquals(100, done.extras.getInt(Notification.EXTRA_PROGRESS));
        // The flags must equal FLAG_AUTO_CANCEL exactly, so the ongoing flag from the progress
        // stage must be gone.
        assertEquals(Notification.FLAG_AUTO_CANCEL, done.flags);
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is expected in the external files folder "people" as colud.apk, byte for byte
        // what the server served.
        File apk = new File(app.getExternalFilesDir("people"), "colud.apk");
        assertArrayEquals(server.file("drabetro-update.apk"), Files.readAllBytes(apk.toPath()));

        // The server has no such file. The notification must disappear, and the APK left by the
        // first download must be deleted.
        start(server.baseUrl() + "/files/missing.apk");
        waitFor(() -> title() == null);
        assertFalse(apk.exists());
    }

    @Test
    public void canPackageInstallAsksForThePermission() {
        UpdateApkManager manager = new UpdateApkManager(app, server.updateFileUrl());
        // With install permission granted, nothing may be started. Without it, the manager must
        // return false and open the unknown-sources page for this package.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        assertTrue(manager.canPackageInstall(app));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        assertFalse(manager.canPackageInstall(app));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
