/*
 * Page calls arrive in invoke() on a WebView background thread and are reposted to the main
 * looper. There, the method name picks the location, photo or certification invoker, and user-info
 * requests are answered directly through the certification invoker's callback. Location permission
 * is a two-step exchange: a JsPermissionEvent stores the page callback in locationCallback and
 * starts the request. The host's forwarded result then reaches onPermissionsGranted or
 * onPermissionsDenied, which answer that stored callback.
 */
package com.drabetro.client.event.invoker;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.event.JsCertificationEvent;
import com.drabetro.client.event.JsPermissionEvent;
import com.drabetro.client.utils.AccountUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The H5 bridge of a web page host (LinkFragment, or else LinkActivity): made with the host, it is
 * added to the host's WebView under InvokerConfig.JS_OBJECT and hands the page's calls to the
 * invokers on the main thread. The host registers it with EventBus while shown, and passes it its
 * permission results.
 */
public class JsBridge implements EasyPermissions.PermissionCallbacks {
    /**
     * Tags the location request, so the grant and deny callbacks ignore results of any other
     * request routed here.
     */
    private static final int LOCATION_REQUEST = 1001;

    private final Fragment fragment;
    private final Activity host;
    private final WebView webView;
    private final JsSdkGetLocationInfo location = new JsSdkGetLocationInfo();
    private final JsSdkPhotoSelect photo;
    private final JsSdkPushToCertification certification = new JsSdkPushToCertification();
    /**
     * Holds one callback only: a second location event before the result replaces it, and the
     * result then answers only the newer callback.
     */
    private String locationCallback;

    public JsBridge(Fragment fragment, AppCompatActivity activity, WebView webView) {
        this.fragment = fragment;
        // requireActivity() throws IllegalStateException if the fragment is not attached yet, so a
        // fragment host must build the bridge after attach.
        this.host = fragment != null ? fragment.requireActivity() : activity;
        this.webView = webView;
        photo = new JsSdkPhotoSelect(fragment, activity);
        // WebView exposes the object to pages only from the next page load, so the bridge must
        // exist before the page is loaded.
        webView.addJavascriptInterface(this, InvokerConfig.JS_OBJECT);
    }

    /** The page's call: method is an InvokerConfig name, callback the page's function. */
    @JavascriptInterface
    public void invoke(String method, String json, String callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Unknown method names fall to default and get no callback, so the page gets no
            // answer.
            switch (method) {
                case InvokerConfig.GET_LOCATION_INFO:
                    location.invoke(host, webView, json, callback);
                    break;
                case InvokerConfig.JSSDK_PHOTOSELECT:
                    photo.invoke(host, webView, json, callback);
                    break;
                case InvokerConfig.GET_USER_INFO:
                case InvokerConfig.jsGET_USER_INFO:
                    JSONObject user = InvokerConfig.configUserInfoJson(host, new JSONObject(), AccountUtils.getUserInfo(host), false);
                    certification.callback(webView, callback, JSONObject.toJSONString(user));
                    break;
                case InvokerConfig.PUSH_TO_CERTIFICATION:
                    certification.invoke(host, webView, json, callback);
                    break;
                default:
                    break;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsCertificationEvent event) {
        certification.callIsCertification(webView, event.callback, event.isCertification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsPermissionEvent event) {
        if (!"location".equals(event.type)) return;
        locationCallback = event.callback;
        String rationale = host.getString(R.string.location_permission);
        // Asking through the fragment sends the result to the fragment, which the host must
        // forward to onRequestPermissionsResult below.
        if (fragment != null) {
            EasyPermissions.requestPermissions(fragment, rationale, LOCATION_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            EasyPermissions.requestPermissions(host, rationale, LOCATION_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions splits the results into granted and denied lists and calls the two
        // methods below with them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == LOCATION_REQUEST) location.backPermissions(host, webView, locationCallback);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == LOCATION_REQUEST) location.callPermissionsFail(host, webView, locationCallback);
    }
}
