/*
 * Holds app-wide names and codes, the base domains of four server environments, and helpers that
 * build full URLs for uploads, the live websocket and H5 pages. Each helper asks SwitchServerUtils
 * for the current domain on every call and appends a fixed path. Its result therefore follows
 * whatever that utility returns for the given Context, not the domain fields here. Those fields
 * are public static but not final, so any code can reassign them at runtime.
 */
package com.drabetro.client.config;

import android.content.Context;

import com.drabetro.client.utils.SwitchServerUtils;

public class APPConfig {
    /**
     * 广告缓存
     */
    public static final String AD_CACHE_NAME = "menu_ad_cache";
    public static final String SEARCH_HISTORY_HOT_FILE = "search_history_hot_file";

    public static final String LOGIN_SETTING = "login_setting_cache";

    public static final String FILE_PROVIDER = "com.drabetro.ndsww.fileprovider";

    /**
     * Two distinct int codes, 0 and 1; a further code needs a new value to stay distinguishable
     * from these.
     */
    public static final int MENU_MAIN = 0;
    public static final int MENU_BLOG = 1;

    /** 正式环境 */
    public static String UPLOAD_DOMAIN = "https://upload.prod-site.example";

    public static String WZ_DOMAIN = "https://wz.prod-site.example";

    public static String TJ_DOMAIN = "https://stat.prod-site.example";

    public static String LOCAL_DOMAIN = "https://api.prod-site.example";

    /**
     * None of the domains in this class ends in "/". Every path appended below starts with "/", so
     * a returned domain that did end in "/" would yield "//" in the URL.
     */
    public static String H5_DOMAIN = "https://h5.prod-site.example";

    /** demo环境 */
    public static String UPLOAD_DOMAIN_DEMO = "https://upload.demo-site.example";

    /**
     * Each environment repeats the same five roles (upload, wz, stat, api, h5) under a suffix:
     * none for production, then _DEMO, _PRE_RELEASE and _EXPERIENCE. A new role needs a field in
     * each group.
     */
    public static String WZ_DOMAIN_DEMO = "https://wz.demo-site.example";

    public static String TJ_DOMAIN_DEMO = "https://stat.demo-site.example";

    public static String LOCAL_DOMAIN_DEMO = "https://api.demo-site.example";

    public static String H5_DOMAIN_DEMO = "https://h5.demo-site.example";

    /** 预发环境 */
    public static String UPLOAD_DOMAIN_PRE_RELEASE = "https://upload.r.prod-site.example";

    public static String WZ_DOMAIN_PRE_RELEASE = "https://wz.r.prod-site.example";

    public static String TJ_DOMAIN_PRE_RELEASE = "https://stat.r.prod-site.example";

    public static String LOCAL_DOMAIN_PRE_RELEASE = "https://api.r.prod-site.example";

    public static String H5_DOMAIN_PRE_RELEASE = "https://h5.r.prod-site.example";

    /** 体验环境 */
    public static String UPLOAD_DOMAIN_EXPERIENCE = "https://upload-x.trial-site.example";

    public static String WZ_DOMAIN_EXPERIENCE = "https://wz2-x.trial-site.example";

    public static String TJ_DOMAIN_EXPERIENCE = "https://stat-x.trial-site.example";

    public static String LOCAL_DOMAIN_EXPERIENCE = "https://api2-x.trial-site.example";

    public static String H5_DOMAIN_EXPERIENCE = "https://h52-x.trial-site.example";


    // 上传资源根目录（头像、海报、LOGO、录音）
    public static String getUploadServer(Context context){
        return SwitchServerUtils.getUploadDomain(context) + "/cape/v1/upload/";
    }

    // 将接口域名的协议替换为 wss
    public static String getLiveWebSocketUrl(Context context){
        String localDomain = SwitchServerUtils.getLocalDomain(context);
        return "wss"+localDomain.substring(localDomain.indexOf("://"),localDomain.length())+"/connection/websocket";
    }

    /**
     * This and each H5 helper below append a fixed path to the H5 domain.
     */
    public static String getPoliticalUrl(Context context){
        return SwitchServerUtils.getH5Domain(context) + "/davmu/political";
    }

    public static String getServiceUrl(Context context){
        return SwitchServerUtils.getH5Domain(context) + "/davmu/nav";
    }

    public static String getBankCardUrl(Context context){
        return SwitchServerUtils.getH5Domain(context) + "/davmu/bank";
    }

    public static String getFeedbackUrl(Context context){
        return SwitchServerUtils.getH5Domain(context) + "/davmu/feedback";
    }

    public static String getPrivacyUrl(Context context){
        return SwitchServerUtils.getH5Domain(context) + "/davmu/agreement/privacy_policy";
    }

    public static String getThirdPartyInformationSharingListUrl(Context context){
        return SwitchServerUtils.getH5Domain(context) + "/davmu/agreement/third-parties-information";
    }

    public static String getAgreementUrl(Context context){
        return SwitchServerUtils.getH5Domain(context) + "/davmu/agreement/user_agreement";
    }

    public static String getIdentityPolicyUrl(Context context){
        return SwitchServerUtils.getH5Domain(context) + "/davmu/agreement/identity_policy";
    }

    public static String getAboutUsUrl(Context context){
        // The path already carries a query string, so any extra parameter must be joined with "&",
        // not "?".
        return SwitchServerUtils.getH5Domain(context) + "/davmu/aboutus?version=5.3.4";
    }

    public static String getCancelAccountNoticeUrl(Context context){
        return SwitchServerUtils.getH5Domain(context) + "/davmu/agreement/cancellation_policy";
    }

    public static String getInviteUrl(Context context){
        return SwitchServerUtils.getH5Domain(context) + "/davmu/invite";
    }

    public static String getSignRulesUrl(Context context){
        return SwitchServerUtils.getH5Domain(context) + "/davmu/agreement/signin_remark";
    }

    public static String getPointsMallUrl(Context context) {
        // Unlike the other H5 paths, this one sits outside "/davmu/" and ends with "/".
        return SwitchServerUtils.getH5Domain(context) + "/kodakh5/";
    }

    public static String getCollectUrl(Context context) {
        return SwitchServerUtils.getH5Domain(context) + "/davmu/collection";
    }

    public static String getCommentUrl(Context context) {
        return SwitchServerUtils.getH5Domain(context) + "/davmu/comment";
    }

    public static String getBlogAuthentication(Context context) {
        return SwitchServerUtils.getH5Domain(context) + "/davmu/apply/form";
    }
    public static String getBlogInstitutionAuthentication(Context context) {
        return SwitchServerUtils.getH5Domain(context) + "/davmu/apply/upgrade";
    }
    public static String getBlogState(Context context) {
        return SwitchServerUtils.getH5Domain(context) + "/davmu/apply/state";
    }



}
