/*
 * Downloads an APK into the app's external files directory and shows its progress in a single
 * notification. The constructor does all of the work. It clears the target path and starts the
 * download, and the listener then builds, advances, finishes or cancels the notification. When the
 * download finishes, the notification's tap action becomes a package-installer intent for the
 * saved file, and no code here starts the installer directly. canPackageInstall is a separate
 * check for the install-unknown-apps permission on Android 8.0 and later.
 */
package com.drabetro.client.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.drabetro.client.R;
import com.drabetro.client.config.APPConfig;
import com.drabetro.common.FileUtils;
import com.drabetro.common.NotificationUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateApkManager {
  /**
   * Progress, finish and cancel all use this one id, so each update replaces the same
   * notification.
   */
  private final int NOTIFY_ID = 0;
  private String DOWNLOAD_FOLDER_NAME = "people";
  private String DOWNLOAD_FILE_NAME = "colud.apk";

  private Context activity;
  private NotificationManager mNotificationManager;
  private NotificationCompat.Builder mBuilder;

  private String APK_URL;
  private String strTime, saveFileName;

  private DownloadUtil downloadUtil;

  public UpdateApkManager(Context activity, String apkurl) {
    this.activity = activity;
    this.APK_URL = apkurl;
    downloadUtil = new DownloadUtil();
    initUpdate();
  }

  private void initUpdate() {
    strTime = new SimpleDateFormat("HH:mm")
        .format(new Date(System.currentTimeMillis()));
    mNotificationManager = (NotificationManager) activity
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // This must run before downloadFile, because it sets saveFileName, which is the destination
    // passed on the next line.
    initNewFile();
    downloadUtil.downloadFile(APK_URL, saveFileName, new DownloadListener() {
      @Override public void onStart() {
        setUpNotification();
      }

      @Override public void onProgress(int currentLength) {
        Log.e("nick", "progress = " + currentLength);
        // Progress is drawn against a maximum of 100, so the value is treated as a percentage: 42
        // fills 42% of the bar.
        mBuilder.setProgress(100, currentLength, false);
        mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
      }

      @Override public void onFinish(String path) {
        installApk();
      }

      @Override
      public void onFailure(String errorInfo) {
        if (mNotificationManager != null) {
          mNotificationManager.cancel(NOTIFY_ID);
        }
      }
    });
  }

  /**
   * Builds the download path in the "people" folder of the app's external files directory. Any
   * file already there is deleted, so the download starts from an empty path.
   */
  private void initNewFile() {
    File file = new File(
        activity.getExternalFilesDir(DOWNLOAD_FOLDER_NAME) + File.separator + DOWNLOAD_FILE_NAME);
    if (file.exists()) {
      file.delete();
    }
    saveFileName = file.getAbsolutePath();
  }

  private void setUpNotification() {
    CharSequence tickerText = activity.getString(R.string.updating_background);
    mBuilder = new NotificationCompat.Builder(activity, "notification_drabetro")
        // 设置通知的小图标
        .setSmallIcon(R.mipmap.ic_launcher)
        // 设置通知的标题
        .setContentTitle(activity.getString(R.string.updating_background))
        .setProgress(100, 0, false);
    // 在通知到达时，会在状态栏显示一个短暂的消息
    mBuilder.setTicker(tickerText);
    // The channel is created before the first notify, because Android 8.0 and later drop
    // notifications posted to a channel that does not exist.
    NotificationUtils.createNotificationChannel(mNotificationManager, "notification_drabetro");
    // Alert-once keeps repeated progress updates silent. Ongoing stops the user from swiping the
    // notification away while the download runs.
    mBuilder.setOnlyAlertOnce(true);
    mBuilder.setAutoCancel(false);
    mBuilder.setOngoing(true);
    mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
  }

  private void installApk() {
    File apkFile = new File(saveFileName);
    // If the file is gone, this returns quietly and leaves the progress notification as it was.
    if (!apkFile.exists()) {
      return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    //通过FileProvider创建一个content类型的Uri
    Uri uri =
        FileUtils.getSupportFileUri(activity, APPConfig.FILE_PROVIDER, apkFile);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
    intent
        .setDataAndType(uri, "application/vnd.android.package-archive");
    if (mNotificationManager != null) {
      mBuilder
          .setContentTitle(activity.getString(R.string.download_finished));
      // A mutability flag is required on Android 12 and later. Immutable is enough because the
      // intent is already complete at this point.
      PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
      // 点击该通知后要跳转的Activity
      mBuilder.setContentIntent(contentIntent);
      Notification notification = mBuilder.build();
      // Assigning the flags, rather than adding to them, replaces the ongoing and alert-once flags
      // set earlier. The finished notification can therefore be dismissed, and it closes when
      // tapped.
      notification.flags = Notification.FLAG_AUTO_CANCEL;
      mNotificationManager.notify(NOTIFY_ID, notification);
    }
  }

  /**
   * Below Android 8.0 this returns true. On later versions, if the app may not request installs,
   * it returns false and opens the unknown-sources settings screen.
   */
  public boolean canPackageInstall(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (!context.getPackageManager().canRequestPackageInstalls()) {
        requestPackageInstall(context);
        return false;
      } else {
        return true;
      }
    }
    return true;
  }

  private void requestPackageInstall(Context context) {
    mNotificationManager.cancel(NOTIFY_ID);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Uri packageURI = Uri.parse("package:" + context.getPackageName());
      Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
      // NEW_TASK is needed because the context may not be an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }
}
