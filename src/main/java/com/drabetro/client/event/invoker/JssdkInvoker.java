package com.drabetro.client.event.invoker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * One method an H5 page can call. The page names a JavaScript function as its callback; the
 * answer goes back to that function as a JSON argument.
 */
public abstract class JssdkInvoker {

    /**
     * Runs the method with the page's JSON arguments; callback is the page's function name.
     */
    public abstract void invoke(Context context, WebView webView, String json, String callback);

    /**
     * Calls the page function name(json) on the main thread. Nothing is called without a WebView
     * or a name.
     */
    protected void callback(final WebView webView, final String name, final String json) {
        if (webView == null || TextUtils.isEmpty(name)) {
            return;
        }
        Runnable call = () -> webView.evaluateJavascript(name + "(" + json + ")", null);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}
