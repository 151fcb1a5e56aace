package com.drabetro.client.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.LoginRequest;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.event.LoginEvent;
import com.drabetro.client.ui.login.SetNewPasswordActivity;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.stub.onekey.OneKeyLoginClient;

import org.greenrobot.eventbus.EventBus;

/**
 * The carrier's one-click login: a token for the device's phone number, exchanged with the server
 * for the account.
 */
public class OneClickLoginHelper {

    public interface TokenCallback {
        void onToken(String token);
    }

    /** Gets the one-click token; without one a toast tells the user and the callback is not run. */
    public static void getToken(Context context, TokenCallback callback) {
        OneKeyLoginClient.getToken(context, new OneKeyLoginClient.TokenListener() {
            @Override
            public void onSuccess(String token) {
                if (callback != null) callback.onToken(token);
            }

            @Override
            public void onFailure(String message) {
                CustomToastUtils.show(context, "一键登录失败，请使用其他方式登录");
            }
        });
    }

    /**
     * Logs in with the one-click token: on code 0 the user is saved, its token set on the client
     * and LoginEvent(true) posted, and a user who must change the password is sent to
     * SetNewPasswordActivity with the ticket; otherwise the server's message (or a plain failure)
     * is shown.
     */
    public static void login(Activity activity) {
        getToken(activity, token -> LoginRequest.getInstance(activity).oneKeyLogin(token, result -> {
            String message = null;
            try {
                JSONObject object = JSON.parseObject(result);
                if (object.getIntValue("code") == 0) {
                    UserInfo userInfo = UserInfo.userFromJSON(object.getJSONObject("data"));
                    AccountUtils.saveUserInfo(activity, userInfo);
                    CloudBlobRequest.getInstance().setToken(userInfo.token);
                    EventBus.getDefault().post(new LoginEvent(true));
                    if (userInfo.shouldUpdatePass) {
                        activity.startActivity(new Intent(activity, SetNewPasswordActivity.class)
                                .putExtra("update_pass_ticket", userInfo.updatePassTicket));
                    }
                    return;
                }
                message = object.getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            CustomToastUtils.show(activity, TextUtils.isEmpty(message) ? "登录失败" : message);
        }));
    }
}
