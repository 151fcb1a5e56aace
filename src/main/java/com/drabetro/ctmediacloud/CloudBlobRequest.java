package com.drabetro.ctmediacloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drabetro.client.data.CmsSubscriber;
import com.drabetro.client.utils.SwitchServerUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP client. Requests run on a background executor; every answer is delivered on the
 * main thread. The token is sent with each request as the header {@code token}.
 */
public class CloudBlobRequest {

    /** Receives the raw response body, or null when the request failed. */
    public interface Callback {
        void onResult(String body);
    }

    private static final CloudBlobRequest INSTANCE = new CloudBlobRequest();

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "cloud-blob-request");
        thread.setDaemon(true);
        return thread;
    });
    private volatile String token;
    private volatile String domain;

    public static CloudBlobRequest getInstance() {
        return INSTANCE;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /** The API domain used when no context is at hand to ask for the current one. */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Posts to the API domain: the current one for the subscriber's context, else the stored one.
     */
    public <T> void postJsonData(String path, String json, Class<T> cls, CmsSubscriber<T> subscriber) {
        Context context = subscriber.getContext();
        String base = context != null ? SwitchServerUtils.getLocalDomain(context) : domain;
        postJsonData(path, base, json, cls, subscriber);
    }

    /** Posts to the given domain; the raw body goes to onSuccess (the callers ask for String). */
    public <T> void postJsonData(String path, String domain, String json, Class<T> cls, CmsSubscriber<T> subscriber) {
        post(domain + path, json, body -> {
            if (body == null) {
                subscriber.onFailure("request failed");
            } else {
                subscriber.onSuccess(cls.cast(body));
            }
        });
    }

    public void get(String url, Callback callback) {
        send("GET", url, null, callback);
    }

    public void post(String url, String json, Callback callback) {
        send("POST", url, json, callback);
    }

    private void send(String method, String url, String json, Callback callback) {
        executor.execute(() -> {
            String body;
            try {
                body = execute(method, url, json);
            } catch (Exception e) {
                body = null;
            }
            String result = body;
            deliver(() -> { if (callback != null) callback.onResult(result); });
        });
    }

    /** Runs one request; returns the body of a 2xx answer and throws on anything else. */
    private String execute(String method, String url, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Accept", "application/json");
            if (!TextUtils.isEmpty(token)) {
                conn.setRequestProperty("token", token);
            }
            if (json != null) {
                byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new java.io.IOException("HTTP " + status);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void deliver(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
