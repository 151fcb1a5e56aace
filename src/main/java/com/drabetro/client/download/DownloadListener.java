package com.drabetro.client.download;

/**
 * Progress of one DownloadUtil download; every call arrives on the main thread.
 */
public interface DownloadListener {
    void onStart();

    /** Percent of the file received, 0-100. */
    void onProgress(int progress);

    void onFinish(String path);

    void onFailure(String errorInfo);
}
