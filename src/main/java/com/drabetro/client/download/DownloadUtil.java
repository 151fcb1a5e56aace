/*
 * Each downloadFile call starts its own daemon thread, which streams the response to savePath. The
 * thread reports only through a shared main-looper handler, so listener calls run on the main
 * thread in the order they were posted. The handler is the only instance state; each call keeps
 * its file, connection and counters on its own thread.
 */
package com.drabetro.client.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to a file with a plain GET on a background thread. The listener hears onStart,
 * then the percent progress, then onFinish with the saved path or onFailure; a failed download
 * leaves no partial file behind.
 */
public class DownloadUtil {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void downloadFile(String url, String savePath, DownloadListener listener) {
        // Posted before the thread starts, so onStart is queued ahead of every later post of this
        // download.
        handler.post(listener::onStart);
        Thread thread = new Thread(() -> {
            File file = new File(savePath);
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // The read timeout bounds each wait for data, not the whole transfer.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(60000);
                int status = conn.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + status);
                }
                // This is -1 when the server sends no length; percent then stays 0, and the check
                // after the loop supplies the final 100.
                long total = conn.getContentLengthLong();
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                long done = 0;
                int last = -1;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Long arithmetic keeps done * 100 from overflowing; for example, total
                        // 200000 and done 8192 give 819200 / 200000 = 4.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Posting only when the whole percent changes means one post per step
                        // instead of one per buffer read.
                        if (percent != last) {
                            last = percent;
                            handler.post(() -> listener.onProgress(percent));
                        }
                    }
                }
                if (last != 100) {
                    handler.post(() -> listener.onProgress(100));
                }
                handler.post(() -> listener.onFinish(file.getAbsolutePath()));
            } catch (Exception e) {
                file.delete();
                String info = e.getMessage() == null ? e.toString() : e.getMessage();
                handler.post(() -> listener.onFailure(info));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }, "download-util");
        thread.setDaemon(true);
        thread.start();
    }
}
