/*
 * Answers a page's location request. If fine-location permission is held, it starts a location fix
 * and replies with the result. Otherwise it posts a JsPermissionEvent tagged "location" on
 * EventBus and leaves the follow-up to backPermissions or callPermissionsFail. Every reply is a
 * JSON string whose "state" separates success from failure.
 */
package com.drabetro.client.event.invoker;

import android.Manifest;
import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.drabetro.client.R;
import com.drabetro.client.event.JsPermissionEvent;
import com.drabetro.client.utils.Helper.LocationHelper;
import com.drabetro.common.StringUtils;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 获取定位信息
 */
public class JsSdkGetLocationInfo extends JssdkInvoker {
  /**
   * Every reply path reads this one field, and each entry point overwrites it, so a reply goes to
   * the callback stored most recently.
   */
  public String callback;

  @Override public void invoke(final Context context, final WebView webView, String json,
      final String callback) {
    this.callback = callback;
    try {
      if (StringUtils.isEmpty("YOUR_AMAP_KEY")) {
        sendFailResult(webView, context.getString(R.string.no_location_key));
        return;
      }
      if(EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)){
        requestLocation(context,webView);
      }else{
        EventBus.getDefault().post(new JsPermissionEvent("location",callback));
      }
    }catch (Exception e){
      // Any exception during the checks or while starting location is reported as a generic
      // failure instead of being thrown to the caller.
      sendFailResult(webView, context.getString(R.string.other));
    }
  }

  private void requestLocation(final Context context, final WebView webView){
    // Location starts before the listener is registered. An update is turned into a reply, and a
    // null update becomes a generic failure.
    LocationHelper.getInstance().startLocation();
    LocationHelper.getInstance().setOnLocationChangedListener(
        (location) -> {
          if (location == null) {
            sendFailResult(webView, context.getString(R.string.other));
            return;
          }
          sendResult(context, webView, location);
        });
  }

  /* 发送定位结果回调，errorCode 为 0 表示定位成功 */
  private void sendResult(Context context, WebView webView, AMapLocation location) {
    JSONObject json = new JSONObject();
    if (location.getErrorCode() == 0) {
      json.put("state", true);
      json.put("latitude", location.getLatitude());
      json.put("longitude", location.getLongitude());
      json.put("address", location.getAddress());
      json.put("country", location.getCountry());
      json.put("city", location.getCity());
      json.put("district", location.getDistrict());
    } else {
      json.put("state", false);
      json.put("msg", context.getString(R.string.amap_location_error));
      json.put("errorInfo", location.getErrorInfo());
      json.put("errorCode", location.getErrorCode());
    }
    callback(webView, callback, JSONObject.toJSONString(json));
  }

  private void sendFailResult(WebView webView, String msg) {
    JSONObject json = new JSONObject();
    json.put("state", false);
    json.put("msg", msg);
    callback(webView, callback, JSONObject.toJSONString(json));
  }


  /**
   * Entry point after permission is granted: restores the callback and requests location.
   */
  public void backPermissions(Context mContext, WebView webView, String callback) {
    this.callback=callback;
    requestLocation(mContext,webView);
  }

  /**
   * Entry point after permission is refused: restores the callback and replies with the
   * no-location-permission message.
   */
  public void callPermissionsFail(Context mContext, WebView webView, String callback) {
    this.callback=callback;
    sendFailResult(webView,mContext.getString(R.string.no_location_permission));
  }
}
