/*
 * Answers a page's real-name verification request using the stored user. If identityVerify is
 * already true, it replies with isCertification true at once. Otherwise it opens SfzComfitActivity
 * with the callback name in the "callback" extra and sends no reply from here.
 */
package com.drabetro.client.event.invoker;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.ui.setting.SfzComfitActivity;
import com.drabetro.client.utils.AccountUtils;

/**
 *  用户实名认证
 */
public class JsSdkPushToCertification extends JssdkInvoker {
    public String callback;
    @Override
    public void invoke(final Context context, final WebView webView, String json, final String callback) {
        this.callback = callback;
        final UserInfo userInfo = AccountUtils.getUserInfo(context);
        if (userInfo.identityVerify) {
            callIsCertification(webView, callback,true);
        } else {
            context.startActivity(new Intent(context, SfzComfitActivity.class).putExtra("callback",callback));
        }
    }

    /**
     * Takes the callback as an argument instead of using the field, so any holder of a callback
     * name can send the result.
     */
    public void callIsCertification(WebView webView, String callback, boolean isCertification) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isCertification", isCertification);
        callback(webView, callback, JSONObject.toJSONString(jsonObject));
    }
}
