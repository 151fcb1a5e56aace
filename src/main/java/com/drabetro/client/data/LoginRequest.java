package com.drabetro.client.data;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.config.APIConfig;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.ui.login.LoginPresent;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.common.DeviceUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;

/**
 * Account calls: sign-in, SMS codes, passwords, profile and login settings. Each callback gets the
 * raw response text, or null when the request failed.
 */
public class LoginRequest extends BaseRequest {

    private LoginRequest(Context context) {
        super(context);
    }

    /** Holds no state of its own, so each call binds the given context afresh. */
    public static LoginRequest getInstance(Context context) {
        return new LoginRequest(context);
    }

    private static CloudBlobRequest.Callback of(LoginPresent.LoginCallback cb) {
        return cb == null ? null : cb::onResult;
    }

    /**
     * Signs in as this device (or renews the signed-in account's session). On code 0 the user is
     * saved and its token set on the client before cb (may be null) runs.
     */
    public void anonymousLogin(LoginPresent.LoginCallback cb) {
        post(APIConfig.API_SYSTEM_THIRD_LOGIN, body("type", "anonymous", "device_id", String.valueOf(DeviceUtils.getDeviceId(context))), result -> {
            try {
                JSONObject json = TextUtils.isEmpty(result) ? null : JSON.parseObject(result);
                if (json != null && json.getIntValue("code") == 0) {
                    UserInfo user = UserInfo.userFromJSON(json.getJSONObject("data"));
                    if (user != null) {
                        AccountUtils.saveUserInfo(context, user);
                        CloudBlobRequest.getInstance().setToken(user.token);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cb != null) cb.onResult(result);
        });
    }

    /** Signs in with the carrier's one-click token; answer data is the user. */
    public void oneKeyLogin(String token, LoginPresent.LoginCallback cb) {
        post(APIConfig.API_SYSTEM_THIRD_LOGIN, body("type", "onekey", "token", token), of(cb));
    }

    public void getUserInfo(LoginPresent.LoginCallback cb) {
        get(APIConfig.API_ACCOUNT, of(cb));
    }

    public void sendSMSCode(int type, String phone, LoginPresent.LoginCallback cb) {
        post(APIConfig.API_SEND_SMS_CODE, body("type", type, "phone", phone), of(cb));
    }

    /** Sets a new password for the phone with the SMS code sent to it. */
    public void findPassword(String phone, String code, String pwd, LoginPresent.LoginCallback cb) {
        post(APIConfig.API_FIND_PASSWORD, body("phone", phone, "code", code, "password", pwd), of(cb));
    }

    /** Checks the SMS code; the answer carries data.ticket for changePassword. */
    public void verifyCode(String phone, String code, LoginPresent.LoginCallback cb) {
        post(APIConfig.API_VERIFY_CODE, body("phone", phone, "code", code), of(cb));
    }

    public void changePassword(String newPwd, String ticket, String confirmPwd, LoginPresent.LoginCallback cb) {
        post(APIConfig.API_CHANGE_PASSWORD, body("password", newPwd, "ticket", ticket, "confirm_password", confirmPwd), of(cb));
    }

    public void loginOut(LoginPresent.LoginCallback cb) {
        post(APIConfig.API_LOGIN_OUT, body(), of(cb));
    }

    /** Changes only the fields that are not null. */
    public void editUserInfo(String alias, String avatar, String sign, LoginPresent.LoginCallback cb) {
        post(APIConfig.API_ACCOUNT, body("alias", alias, "avatar", avatar, "sign", sign), of(cb));
    }

    public void getLoginSetting(LoginPresent.LoginCallback cb) {
        get(APIConfig.API_SYSTEM_LOGIN_SETTING, of(cb));
    }
}
