package com.drabetro.client.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.common.SharedPreferencesHelper;
import com.drabetro.common.StringUtils;

/**
 * The current user, kept in the preferences as JSON with the server's keys, so it is read back
 * with UserInfo.userFromJSON. The anonymous session is stored the same way but has no phone
 * number, which is what tells it from a logged-in account.
 */
public class AccountUtils {
    private static final String KEY_USER = "user_info";

    /** The stored user, or null when none is stored. */
    public static UserInfo getUserInfo(Context context) {
        String json = SharedPreferencesHelper.getInstance(context).getKeyStringValue(KEY_USER, "");
        if (StringUtils.isEmpty(json)) return null;
        try {
            return UserInfo.userFromJSON(JSON.parseObject(json));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** True for a stored account with a phone number (not the anonymous session). */
    public static boolean isLogin(Context context) {
        UserInfo user = getUserInfo(context);
        return user != null && !StringUtils.isEmpty(user.tel);
    }

    public static void saveUserInfo(Context context, UserInfo user) {
        if (user == null) return;
        SharedPreferencesHelper.getInstance(context).saveKey(KEY_USER, toJson(user).toJSONString());
    }

    /**
     * Saves a freshly loaded profile, keeping the stored session (token, refresh token, expiry)
     * where the profile has none.
     */
    public static void refreshUserInfo(Context context, UserInfo user) {
        if (user == null) return;
        UserInfo old = getUserInfo(context);
        if (old != null) {
            if (StringUtils.isEmpty(user.token)) user.token = old.token;
            if (StringUtils.isEmpty(user.refreshToken)) user.refreshToken = old.refreshToken;
            if (user.expAt == 0) user.expAt = old.expAt;
        }
        saveUserInfo(context, user);
    }

    public static void clearUserInfo(Context context) {
        SharedPreferencesHelper.getInstance(context).saveKey(KEY_USER, null);
    }

    /** The stored user's token, or "" without one. */
    public static String getToken(Context context) {
        UserInfo user = getUserInfo(context);
        return user == null || user.token == null ? "" : user.token;
    }

    /** True when the stored user has this (non-empty) mp user id. */
    public static boolean isYourSelf(Context context, String mpUserId) {
        UserInfo user = getUserInfo(context);
        return user != null && !StringUtils.isEmpty(mpUserId) && mpUserId.equals(user.mpUserId);
    }

    /** The reverse of UserInfo.userFromJSON. */
    private static JSONObject toJson(UserInfo user) {
        JSONObject json = new JSONObject();
        json.put("is_close", user.is_close);
        json.put("is_expired", user.is_expired);
        json.put("refresh_token", user.refreshToken);
        json.put("user_id", user.userId);
        json.put("alias", user.alias);
        json.put("avatar", user.avatar);
        json.put("jpush_id", user.jPushId);
        json.put("state", user.state);
        json.put("tel", user.tel);
        json.put("country_code", user.countryCode);
        json.put("token", user.token);
        json.put("sign", user.sign);
        json.put("mp_user_id", user.mpUserId);
        json.put("mp_status", user.mpStatus);
        json.put("exp_at", user.expAt);
        json.put("fans_num", user.fansNum);
        json.put("stars_num", user.starsNum);
        json.put("collect_num", user.collectNum);
        json.put("comment_count", user.commentCount);
        json.put("contents_num", user.contentsNum);
        json.put("followers_num", user.followersNum);
        json.put("integral", user.integral);
        json.put("invite_link", user.inviteLink);
        json.put("invite_code", user.inviteCode);
        json.put("alias_reviewing", user.aliasReviewing);
        json.put("avatar_reviewing", user.avatarReviewing);
        json.put("sign_reviewing", user.signReviewing);
        json.put("show_degree", user.showDegree);
        json.put("show_taskcenter", user.showTaskCenter);
        if (user.degreeInfo != null) {
            JSONObject degree = new JSONObject();
            degree.put("degree", user.degreeInfo.degree);
            degree.put("name", user.degreeInfo.name);
            json.put("degree_info", degree);
        }
        if (user.nnia != null) {
            JSONObject nnia = new JSONObject();
            nnia.put("state", user.nnia.state);
            json.put("nnia", nnia);
        }
        json.put("identity_verify", user.identityVerify);
        json.put("should_update_pass", user.shouldUpdatePass);
        json.put("update_pass_ticket", user.updatePassTicket);
        return json;
    }
}
