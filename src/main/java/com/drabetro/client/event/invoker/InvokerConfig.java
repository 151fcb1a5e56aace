/*
 * Collects string constants that name bridge actions, many of them in pairs with and without a js
 * prefix. It also has one helper that fills a caller's JSON object with the current user's
 * account, device, location, theme and language values. The constants carry no behaviour; only
 * their exact values matter. configUserInfoJson writes into the object it is given and returns
 * that same object, so any keys it already holds under these names are overwritten.
 */
package com.drabetro.client.event.invoker;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.config.AppData;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.Helper.LocationHelper;
import com.drabetro.client.utils.LanguageUtils;
import com.drabetro.common.DeviceUtils;
import com.drabetro.common.StatusBarHelper;

public class InvokerConfig {
    public final static String OPEN_SCAN_CODE = "openScanCode";
    public final static String JS_OBJECT = "MediaClient";
    public final static String TOAST_MESSAGE = "jsTaoMessage";
    public static final String NEW_TOAST_MESSAGE = "toastMessage";
    public final static String CLOSE_PAGE = "jsClosePage";
    public static final String NEW_CLOSE_PAGE ="closePage";
    /**
     * The js-prefixed value and its unprefixed partner, here "jsShare" and "share", are different
     * strings. Code that matches one will not match the other unless it checks both.
     */
    public final static String JS_SHARE = "jsShare";
    public final static String NEW_JS_SHARE = "share";
    public final static String JS_NOTICE_DETAIL = "jsGetNoticeDetail";
    public final static String NEW_JS_NOTICE_DETAIL = "getNoticeDetail";
    public final static String JS_POST_EDITOR_INNER_HTML = "jsPostEditorInnerHTML";
    public final static String JS_PUSH_TO_NEXT_CONTENT = "jsToNextContent";
    public final static String NEW_JS_PUSH_TO_NEXT_CONTENT ="toNextContent";
    public final static String JS_SPECIAL_DETAIL = "jsPushSpecialContentList";
    public final static String SPECIAL_DETAIL = "pushSpecialContentList";
    public static final String JS_SPECIAL = "jsPushSpecial";
    public static final String NEW_JS_SPECIAL = "pushSpecial";
    /**
     * Here the naming is reversed: PUSH_MP_HOME holds the plain value and JS_PUSH_MP_HOME holds
     * the js-prefixed one.
     */
    public static final String PUSH_MP_HOME = "pushMpHome";
    public final static String JS_PUSH_MP_HOME = "jsPushMpHome";
    public static final String JS_PUSH_DOC = "jsPushDoc";
    public static final String PUSH_DOC = "pushDoc";

    public static final String JS_PUSH_GALLERY = "jsPushGallery";
    public static final String PUSH_GALLERY = "pushGallery";
    public static final String JS_PUSH_H5 = "jsPushH5";
    public static final String PUSH_H5 = "pushH5";
    public static final String PUSH_H5_WEBVIEW = "pushH5Webview";
    public static final String JS_PUSH_AUDIO = "jsPushAudio";
    public static final String PUSH_AUDIO = "pushAudio";
    /**
     * Field names and values do not follow the same pattern here: PUSH_VIDEO holds the js-prefixed
     * value and NEW_PUSH_VIDEO holds the plain one, and the MP_VIDEO and MP_USER pairs below work
     * the same way.
     */
    public static final String PUSH_VIDEO = "jsPushVideo";
    public static final String NEW_PUSH_VIDEO = "pushVideo";
    public static final String PUSH_MP_VIDEO = "jsPushMpVideo";
    public static final String NEW_PUSH_MP_VIDEO = "pushMpVideo";
    public static final String PUSH_MP_USER = "jsPushMpUser";
    public static final String NEW_PUSH_MP_USER = "pushMpUser";
    public static final String JS_PUSH_LIVE_DETAIL = "jsPushLiveDetail";
    public static final String JS_PUSH_CATEGORY_LIST = "jsPushCategoryList";
    public static final String NEW_JS_PUSH_CATEGORY_LIST = "pushCategoryList";
    public static final String JS_PUSH_BUILD_IN_APP = "jsPushBuildinApp";
    public static final String NEW_JS_PUSH_BUILD_IN_APP = "pushBuildinApp";
    public static final String PUSH_TASK_CENTER = "pushTaskCenter";
    public static final String ATTACHMENT_PREVIEW = "attachmentPreview";

    public static final String JSSDK_BRIDGE_READY = "mcJssdkBridgeReady";
    public static final String JSSDK_PHOTOSELECT = "photography";
    public static final String JSSDK_QRCODESCAN = "qrcodeScan";
    public static final String PUSH_WX_MINI_APP = "jsPushWXMiniApp";
    public static final String NEW_PUSH_WX_MINI_APP = "pushWXMiniApp";
    public static final String GET_USER_INFO = "jsGetUserInfo";
    public static final String JS_LOGIN = "jsLogin";
    public static final String JS_PUSH_APPLY_FORM = "jsPushApplyForm";
    public static final String JS_PUSH_APPLY_STATE = "jsPushApplyState";
    public static final String OPEN_ALBUM = "openAlbum";
    /**
     * LOGIN and jsGET_USER_INFO hold the unprefixed forms of the values in JS_LOGIN and
     * GET_USER_INFO.
     */
    public static final String LOGIN = "login";
    public static final String jsGET_USER_INFO = "getUserInfo";

    public static final String JS_PUSH_POLITICAL_DETAIL = "jsPushPoliticalDetail";
    public static final String NEW_JS_PUSH_POLITICAL_DETAIL = "pushPoliticalDetail";
    public static final String EXTERNAL_EXTEND_ACTION = "externalExtendedAction";
    public static final String PUSH_APPLET = "pushApplet";
    public static final String JS_SHARE_PARAM = "jsSettingShare";
    public static final String GET_SITE_INFO = "getSiteInfo";

    public static final String JS_OPEN_BROWSER = "jsOpenBrowser";
    public static final String OPEN_BROWSER = "openBrowser";
    public static final String PUSH_CONTENT = "pushContent";

    /**
     * 网页内容高度
     */
    public static final String WEBVIEW_HEIGHT = "jsContentHeight";

    /**
     * 分享邀请码
     */
    public final static String SHARE_INVITE_CODE = "shareInviteCode";

    /**
     * 小程序返回首页
     */
    public final static String BACK_HOME = "backHome";

    public final static String OPEN_VOICE_READING = "openVoiceReading";

    /**
     * 开始录音
     */
    public final static String OPEN_RECORD_AUDIO = "openRecordAudio";

    /**
     * 图片预览
     */
    public final static String IMAGE_PREVIEW = "imagePreview";

    /**
     * 地理位置信息
     */
    public final static String GET_LOCATION_INFO = "getLocationInfo";

    /**
     * 用户实名认证
     */
    public final static String PUSH_TO_CERTIFICATION = "pushToCertification";

    /**
     * 读取系统资源
     */
    public final static String GET_SYSTEM_RESOURCE = "getSystemResource";

    /**
     * 关闭当前小程序页面
     */
    public final static String CLOSE_MINI_PROGRAM = "closeMiniProgram";

    public final static String ON_FONT_SIZE_CHANGE = "onFontsizeChange";

    /**
     * 更新用户信息
     */
    public final static String UPDATE_USER = "updateUser";

    /**
     * 上传文件
     */
    public final static String UPLOAD_FILE = "uploadFile";

    public final static String NEW_OPEN_USER_PRIVACY = "pushPrivacyNotice";

    public final static String NEW_OPEN_USER_AGREEMENT = "pushUserAgreement";

    /**
     * OPEN_USER_PRIVACY and OPEN_USER_AGREEMENT hold the js-prefixed forms of the two NEW_ values
     * above.
     */
    public final static String OPEN_USER_PRIVACY = "jsPushPrivacyNotice";

    public final static String OPEN_USER_AGREEMENT = "jsPushUserAgreement";

    /**
     * 获取设备权限
     */
    public final static String GET_DEVICE_PERMISSION = "getDevicePermission";

    /**
     * 关注媒体号
     */
    public final static String Star_MP_USER = "starMpUser";

    /**
     * 关注媒体号
     */
    public final static String jsStar_MP_USER = "jsStarMpUser";


    public static final String getEqxiuUserCode = "getEqxiuUserCode";


    /**
     * Fills jsonObject in place and returns it so calls can be chained. Both jsonObject and info
     * must be non-null, because each is dereferenced.
     */
    public static  JSONObject configUserInfoJson(Context activity, JSONObject jsonObject, UserInfo info, boolean isFollow) {

        // The status bar height is read from StatusBarHelper and passed through DeviceUtils.px2dip
        // before it is stored.
        jsonObject.put("statusBarHeight",
                DeviceUtils.px2dip(activity, StatusBarHelper.getStatusBarHeight(activity)));
        jsonObject.put("device_id", DeviceUtils.getDeviceId(activity));
        jsonObject.put("mp_user_id", info.mpUserId);
        // mp_status and state both carry info.mpStatus, so a reader may use either key.
        jsonObject.put("mp_status", info.mpStatus);
        jsonObject.put("state", info.mpStatus);
        jsonObject.put("user_id", info.userId);
        // TextUtils.isEmpty is true for both null and zero-length strings. An unset token
        // therefore falls back to whatever AccountUtils.getToken returns for this context.
        jsonObject.put("token", TextUtils.isEmpty(info.token) ? AccountUtils.getToken(activity) : info.token);
        jsonObject.put("refresh_token", info.refreshToken);
        // area_code comes from the LocationHelper singleton's location info, not from info. It can
        // be present even when the user fields are not.
        jsonObject.put("area_code",
                LocationHelper.getInstance().getLocationInfo().getCityCode());
        jsonObject.put("theme_color", AppData.getThemeColor(activity));
        jsonObject.put("brandIcon", AppData.getBrandIcon(activity));
        // is_follow is the only value taken straight from a caller's argument; the other values
        // are looked up from info or the helpers.
        jsonObject.put("is_follow", isFollow);
        jsonObject.put("language_code", LanguageUtils.getLanguage(activity));
        jsonObject.put("identity_verify", info.identityVerify);
        return jsonObject;
    }



}
