/*
 * Holds a user's identity, login tokens, counters, invite data, review flags and an optional
 * degree and third-party binding, filled from a JSON object by userFromJSON. JSON keys are
 * snake_case, and a missing key leaves a string null, a number 0 and a boolean false. The nested
 * degree_info and nnia objects are built only when present, otherwise those fields stay null.
 * Parsing errors are printed and the partly filled user is still returned.
 */
package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class UserInfo {
    public String userId;
    public String alias;
    public String avatar;
    public String tel;
    public String countryCode;
    public String sign;
    public String jPushId;
    public String device_id;
    public String mpUserId;
    public int mpStatus;
    public boolean is_expired;
    public boolean is_close;
    public int state;
    public String token;
    public String refreshToken;
    /**
     * Read from exp_at with getLongValue, so it is 0 when the key is absent.
     */
    public long expAt;

    public DegreeInfo degreeInfo;

    /**
     * 粉丝数
     */
    public int fansNum;
    /**
     * 关注他人的数量
     */
    public int starsNum;
    /**
     * 收藏内容的数量
     */
    public int collectNum;

    public int commentCount;
    /**
     * 用户发布的内容数量
     */
    public int contentsNum;

    /** 用户关注人数（关注人自己的关注数） */
    public int followersNum;
    public int integral;
    /** 邀请链接  */
    public String inviteLink;
    /** 邀请码  */
    public String inviteCode;
    /** 用户昵称是否审核*/
    public boolean aliasReviewing;
    /** 用户头像是否审核 */
    public boolean avatarReviewing;
    /** 用户签名是否审核 */
    public boolean signReviewing;
    /** 是否启用等级 */
    public boolean showDegree;
    /** 是否启用任务中心 */
    public boolean showTaskCenter;
    /** 是否第三方绑定 */
    public ThirdBing nnia;
    /** 是否是验证身份认证过的用户  */
    public boolean identityVerify;


    public int statusBarHeight;
    public boolean shouldUpdatePass;
    public String updatePassTicket;

    /**
     * Null input gives null. Otherwise a user is always returned; if a read throws midway, the
     * fields after it keep their defaults.
     */
    public static UserInfo userFromJSON(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        UserInfo user = new UserInfo();
        try {
            user.is_close =  jsonObject.getBooleanValue("is_close");
            user.is_expired =  jsonObject.getBooleanValue("is_expired");
            user.refreshToken = jsonObject.getString("refresh_token");
            user.userId = jsonObject.getString("user_id");
            user.alias = jsonObject.getString("alias");
            user.avatar = jsonObject.getString("avatar");
            user.jPushId = jsonObject.getString("jpush_id");
            user.state=jsonObject.getIntValue("state");
            user.tel = jsonObject.getString("tel");
            user.countryCode=jsonObject.getString("country_code");
            user.token = jsonObject.getString("token");
            user.sign = jsonObject.getString("sign");
            user.mpUserId = jsonObject.getString("mp_user_id");
            user.mpStatus = jsonObject.getIntValue("mp_status");
            user.expAt = jsonObject.getLongValue("exp_at");
            user.fansNum = jsonObject.getIntValue("fans_num");
            user.starsNum = jsonObject.getIntValue("stars_num");
            user.collectNum = jsonObject.getIntValue("collect_num");
            user.commentCount = jsonObject.getIntValue("comment_count");
            user.contentsNum = jsonObject.getIntValue("contents_num");
            user.followersNum = jsonObject.getIntValue("followers_num");
            user.integral = jsonObject.getIntValue("integral");
            user.inviteLink = jsonObject.getString("invite_link");
            user.inviteCode = jsonObject.getString("invite_code");
            user.aliasReviewing = jsonObject.getBooleanValue("alias_reviewing");
            user.avatarReviewing = jsonObject.getBooleanValue("avatar_reviewing");
            user.signReviewing = jsonObject.getBooleanValue("sign_reviewing");
            user.showDegree = jsonObject.getBooleanValue("show_degree");
            user.showTaskCenter = jsonObject.getBooleanValue("show_taskcenter");
            // The presence check leaves degreeInfo null for a missing key instead of passing null
            // to the factory.
            if (jsonObject.getJSONObject("degree_info") != null) {
                user.degreeInfo = DegreeInfo.createDegreeInfoFromJson(jsonObject.getJSONObject("degree_info"));
            }
            // Same pattern as degree_info: nnia stays null when the response has no such object.
            if (jsonObject.getJSONObject("nnia") != null) {
                user.nnia = ThirdBing.createThirdBingFromJson(jsonObject.getJSONObject("nnia"));
            }
            user.identityVerify = jsonObject.getBooleanValue("identity_verify");
            user.shouldUpdatePass = jsonObject.getBooleanValue("should_update_pass");
            // Null when the response has no update_pass_ticket, whatever shouldUpdatePass says.
            user.updatePassTicket = jsonObject.getString("update_pass_ticket");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Holds only the state of the nnia binding, 0 when the key is missing.
     */
    public static class ThirdBing implements Serializable {
        public int state;

        /**
         * Null input gives null, though userFromJSON already checks for presence before calling.
         */
        public static UserInfo.ThirdBing createThirdBingFromJson(JSONObject jsonObject){
            if(jsonObject==null)return null;
            UserInfo.ThirdBing thirdBing=null;
            try {
                thirdBing=new UserInfo.ThirdBing();
                thirdBing.state=jsonObject.getIntValue("state");
            }catch (Exception e){
                e.printStackTrace();
            }
            return thirdBing;

        }
    }
}
