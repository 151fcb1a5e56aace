package com.drabetro.client.ui.login;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;

/**
 * Outcome of an account request: success when the answer's code is 0, with the server message.
 */
public class LoginResult {

    public final boolean success;
    public final String message;

    public LoginResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /**
     * Reads {code, message}. A missing or unreadable answer is a failure with the generic
     * request-failure text.
     */
    public static LoginResult fromJson(Context context, String json) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            return new LoginResult(jsonObject.getIntValue("code") == 0, jsonObject.getString("message"));
        } catch (Exception e) {
            return new LoginResult(false, context.getString(R.string.requestfail));
        }
    }
}
