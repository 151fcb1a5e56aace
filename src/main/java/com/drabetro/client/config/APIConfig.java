/*
 * Defines the relative request paths the client uses for its server endpoints, as string constants
 * with no scheme or host. Nearly every path is one of four prefixes, two peony versions and two
 * guzzle versions, followed by a suffix. A few paths are written out in full without a prefix,
 * such as the poster stat, polyv search, form, playbill and votes paths. Every field is static
 * final and built only from literals and other such constants, so each is a compile-time constant
 * that javac copies into the classes using it. A value edited here therefore takes effect only
 * where those classes are recompiled.
 */
package com.drabetro.client.config;

/**
 * Some separate fields resolve to identical strings. API_SUBSCRIBE and API_NEWS_LIST_SUBSCRIBE
 * both give "/peony/v1/subscribe", API_LOCAL_LIVE_CHAT and API_LIVE_CHAT_COMMENT both give
 * "/peony/v3/live/chat", and API_MP_NEWS_LIST and API_BLOG_DETAIL both give "/guzzle/v1/content",
 * so changing one leaves its twin as it was. Paths ending in "/", like API_TIME_LINE_LIST,
 * API_LBS_LIST, API_NEWS_PB_VOICE and API_NEWS_DETAIL_PRELOAD, take an appended segment without a
 * leading slash. The prefix fields have no access modifier, so only code in this package can build
 * paths from them.
 */
public class APIConfig {
    /**
     * peony api v1 版本
     */
    final static String apiVer = "/peony/v1";
    /**
     * peony v3 版本
     */
    final static String apiNewVer = "/peony/v3";
    /**
     * guzzle v3 版本
     */
    final static String apiOAVer = "/guzzle/v3";
    /**
     * guzzle v1 版本
     */
    final static String apiMPVer = "/guzzle/v1";

    /**
     * 检验发送验证码类型
     */
    public static final String API_SEND_SMS_AUTH = apiVer + "/auth";

    /**
     * 发送验证码
     */
    public static final String API_SEND_SMS_CODE = apiVer + "/vcode";

    /**
     * 用户账号
     */
    public static final String API_ACCOUNT = apiVer + "/account";

    /**
     * 用户提交身份信息
     */
    public static final String API_IDENTITY = apiVer + "/identity";

    /**
     * 获取学分信息
     */
    public static final String API_GRADE = apiVer + "/mydegree";

    /**
     * 通过第三方账号或手机号创建或登录账号
     */
    public static final String API_SYSTEM_THIRD_LOGIN = apiVer + "/account/third/login";

    /**
     * 用户绑定手机号
     */
    public static final String API_BIND_PHONE = apiVer + "/account/third/bind";

    /**
     * 获取注册登录页面协议
     */
    public static final String API_SYSTEM_AGREEMENT = apiVer + "/system/person" ;

    /**
     * 获取注册登录设置
     */
    public static final String API_SYSTEM_LOGIN_SETTING = apiVer + "/system/loginsetting" ;

    /**
     * 注销账号
     */
    public static final String API_CANCEL_ACCOUNT = apiVer + "/account/cancel";

    /**
     * 找回密码成功，修改密码
     */
    public static final String API_CHANGE_PASSWORD = apiNewVer + "/account/password/find";

    /**
     * 验证码匹对
     */
    public static final String API_VERIFY_CODE = apiNewVer + "/account/password/find/verify";

    /**
     * 退出用户账号
     */
    public static final String API_LOGIN_OUT = apiVer + "/account/logout";

    /**
     * 找回用户账号
     */
    public static final String API_FIND_PASSWORD = apiVer + "/account/password/find";

    /**
     * 菜单列表
     */
    public static final String API_MENU_LIST = apiVer + "/group";

    /**
     * 内容列表
     */
    public static final String API_NEWS_LIST = apiVer + "/content";

    /**
     * 时间线
     */
    public static final String API_TIME_LINE_LIST = apiNewVer + "/content/timeline/";

    /**
     * 是否有更新
     */
    public static final String API_TIME_LINE_CHECK = apiVer + "/content/timeline/check";

    /**
     * 消息
     */
    public static final String API_MESSAGE = apiMPVer + "/message";


    /**
     * 频道标签 已订阅
     */
    public static final String API_LABEL = apiVer + "/label";
    /**
     * 订阅 / 取消订阅label
     */
    public static final String API_SUBSCRIBE = apiVer + "/subscribe";
    /**
     * 专题的栏目排序
     */
    public static final String API_SECTION_SORT = apiVer + "/section/sort";

    /**
     * 轮播图
     */
    public static final String API_POSTER = apiVer + "/poster";

    /**
     * 用户搜索
     */
    public static final String API_SEARCH = apiVer + "/search";

    /**
     * 海报统计
     */
    public static final String API_POSTER_STAT = "/poster/v1/api/poster/stat";
    /**
     * 热词推荐
     */
    public static final String API_HOT_WORD = apiVer + "/search/hot-words";

    /**
     * 启动页广告
     */
    public static final String API_START_AD = apiVer + "/ad";

    /**
     * 广告组
     */
    public static final String API_START_AD_GROUP = apiNewVer + "/ad";

    /**
     * 广告组统计
     */
    public static final String API_START_AD_GROUP_STAT = apiNewVer + "/ad/stat";

    /**
     * 系统位广告
     */
    public static final String API_POSTER_SYSTEM = apiVer + "/ad/system";

    /**
     * 自从全局定位到的，可自由添加
     */
    public static final String API_LBS_LIST = apiNewVer + "/lbs/";

    /**
     * 专门为天气的LBS接口
     */
    public static final String API_LBS_WEATHER = apiNewVer + "/lbs_weather/";

    /**
     * 版本监测
     */
    public static final String API_UPDATE_APK = apiVer + "/system/version";

    /**
     * 上报设备ID
     */
    public static final String API_REPORT = apiVer + "/system/report";

    /**
     * 本地直播评论信息
     */
    public static final String API_LOCAL_LIVE_CHAT = apiNewVer+ "/live/chat";

    /**
     * 本地直播首页
     */
    public static final String API_LOCAL_LIVE_HOME = apiNewVer+ "/local_live/homepage";

    /**
     * 本地直播列表
     */
    public static final String API_LOCAL_LIVE_LIST = apiNewVer+ "/local_live/list";

    /**
     * 本地直播栏目
     */
    public static final String API_LOCAL_LIVE_ROOM = apiNewVer+ "/live/room";

    /**
     * 本地直播间信息
     */
    public static final String API_LOCAL_LIVE_INFO = apiNewVer+ "/live/info";

    /**
     * 查询内容(canna)
     */
    public static final String API_CONTENTS_RELATED = apiNewVer + "/contents/related";
    /**
     * 推荐订阅栏目用户(OA的canna)
     */
    public static final String API_USER_RELATED = apiNewVer + "/content";
    /**
     * 推荐阅读(OA的GG)
     */
    public static final String API_OA_CONTENTS_RELATED2 = apiOAVer + "/content/related";
    /**
     * 终端入口信息(OA的GG)
     */
    public static final String API_OA_HOMEPAGE = apiOAVer + "/homepage";
    /**
     * 关注标签列表(OA的GG)
     */
    public static final String API_OA_LABEL_LIST = apiOAVer + "/label_list";
    /**
     * B端（移动端）推荐关注矩阵
     */
    public static final String API_OA_MATRIX = apiOAVer + "/matrix";
    /**
     * OA-内容列表页
     */
    public static final String API_MP_NEWS_LIST = apiMPVer + "/content";
    /**
     * OA-上报
     */
    public static final String API_MP_REPORT = apiMPVer + "/system/report";
    /**
     * 内容评论接口
     */
    public static final String API_MP_COMMENT = apiMPVer + "/comment";

    /**
     * 内容收藏接口（取消收藏）
     */
    public static final String API_MP_COLLECT = apiMPVer + "/collection";

    /**
     * 内容点赞接口（取消点赞）
     */
    public static final String API_MP_LIKE = apiMPVer + "/star";

    /**
     * 内容分享接口
     */
    public static final String API_MP_SHARE = apiMPVer + "/share";

    /**
     * 内容视频观看时长接口
     */
    public static final String API_MP_VIDEO_VIEWING = apiMPVer + "/taskcenter/read";

    /**
     * OA根据区域查询公众号列表
     */
    public static final String API_OA_MP_REGION = apiMPVer + "/mp/region";

    /**
     * 搜索全文搜索
     */
    public static final String API_MP_SEARCH = apiMPVer + "/search";

    /**
     * 海报分享统计
     */
    public static final String API_MP_POSTER = apiMPVer + "/poster";


    /**
     * 热门推荐MP
     */
    public static final String API_OA_RECOMMEND_ACCOUNTS = apiOAVer + "/recommend/accounts";


    /**
     * 栏目广播语音播放
     */
    public static final String API_NEWS_PB_VOICE = apiNewVer + "/article/pb_voice/";
    /**
     * 栏目广播语音播放
     */
    public static final String API_OA_NEWS_PB_VOICE = apiMPVer + "/article/pb_voice/";
    /**
     * 活动直播-详情-评论
     */
    public static final String API_LIVE_CHAT_COMMENT = apiNewVer + "/live/chat";
    /**
     * 获取直播间登录token
     */
    public static final String API_LIVE_DETAIL_TOKEN = apiNewVer + "/ilive/login";

    /**
     * 直播首页
     */
    public static final String API_LIVE_HOME = apiNewVer + "/ilive/homepage";
    /**
     * 直播列表
     */
    public static final String API_LIVE_LIST = apiNewVer + "/ilive/list";
    /**
     * 直播预约
     */
    public static final String API_LIVE_BOOKING = apiNewVer + "/booking";
    /**
     * Resolves to "/peony/v3/un_booking", a sibling of API_LIVE_BOOKING directly under the v3
     * prefix rather than a subpath of "/booking".
     */
    public static final String API_LIVE_UN_BOOKING = apiNewVer + "/un_booking";

    /**
     * Resolves to "/peony/v3/booking_list", also directly under the v3 prefix like the booking and
     * un-booking paths.
     */
    public static final String API_LIVE_BOOKING_LIST = apiNewVer + "/booking_list";
    /**
     * polyv直播，查询频道状态
     */
    public static final String API_LIVE_SEARCH = "/polyv/channel/search";

    /**
     * 任务中心
     */
    public static final String API_TASK_CENTER = apiVer + "/taskcenter";

    /**
     * 视频浏览任务
     */
    public static final String API_VIDEO_VIEWING = apiVer + "/taskcenter/read";

    /**
     * 签到
     */
    public static final String API_SIGN_IN = apiVer + "/taskcenter/signin";

    /**
     * 分享
     */
    public static final String API_SHARE = apiVer + "/share";

    /**
     * 积分
     */
    public static final String API_INTEGRAL = apiVer + "/taskcenter/integral";

    /**
     * 账变明细
     */
    public static final String API_INTEGRAL_DETAILED = apiVer + "/taskcenter/integrallog";

    /**
     * 打开推送
     */
    public static final String API_PUSH_TASK = apiVer + "/taskcenter/openpush";

    /**
     * 直播观看
     */
    public static final String API_LIVE_VIEWING = apiVer + "/taskcenter/live";

    /**
     * 获取订阅和专题的微信信息
     */
    public static final String API_APPLET_INFO = apiNewVer + "/applet/info";
    /**
     * 用于小程序之类打开 peony 身份用户免登录
     */
    public static final String API_ACCOUNT_TEMPORARY_AUTH_CODE = apiVer + "/eqxiu/temporary/auth/code";

    /**
     * 公众号列表
     */
    public static final String API_NEWS_LIST_SUBSCRIBE = "/peony/v1/subscribe";
    /**
     * 预加载canna的接口 多个内容
     */
    public static final String API_NEWS_DETAIL_PRELOAD = "/peony/v3/canna/post/";

    /**
     * 预加载GG的接口 多个内容
     */
    public static final String API_OA_NEWS_DETAIL_PRELOAD = "/peony/v3/canna/mp/";
    /**
     * OA-浏览历史
     */
    public static final String API_NEWS_LIST_HISTORY = "/peony/v3/visit/history";

    /**
     * 钱包-收藏
     */
    public static final String API_COLLECT = apiVer + "/collection";


    /**
     * Resolves to "/peony/v1/comment". API_MP_COMMENT uses the same "/comment" suffix under
     * "/guzzle/v1". Likewise API_COLLECT and API_LIKE below each pair with an MP constant that
     * differs only in prefix.
     */
    public static final String API_COMMENT = apiVer + "/comment";

    /**
     * 钱包-点赞
     */
    public static final String API_LIKE = apiVer + "/star";

    /**
     * 发起报名表单
     */
    public static final String API_FORM_SIGN_LIST = "/form/v1/mobile/form/sign_list";

    /**
     * 节目单
     */
    public static final String API_PLAY_BILL = "/oppoz/v1/playbill";

    /**
     * 课程主页-最近学习
     */
    public static final String API_COURSE_LEARNING_CENTER = apiNewVer + "/course/learningcenter";

    /**
     * 课程主页-课程入口
     */
    public static final String API_COURSE_ENTRY_DETAIL = apiNewVer + "/course/entry";
    /**
     * 课程主页-课程入口-报名参课
     */
    public static final String API_COURSE_JOIN = apiNewVer + "/course/entry/participate";

    /**
     * 课程主页-课程入口-同步学习进度
     */
    public static final String API_REPORT_COURSE_PROGRESS = apiNewVer + "/course/entry/class";

    /**
     * 公众号-征集-动态-发布
     */
    public static final String API_BLOG_RELEASE = apiMPVer + "/video/create";

    /**
     * 公众号-征集-动态-更新
     */
    public static final String API_BLOG__VIDEO_UPDATE = apiMPVer + "/video/update";
    /**
     * 公众号-征集-已关注的MP
     */
    public static final String API_BLOG_ATTENTION_LIST = apiMPVer + "/mp";
    /**
     * 公众号-征集-已关注的MP的状态
     */
    public static final String API_BLOG_ATTENTION_STATE = apiMPVer + "/mp/is_followed";
    /**
     * 公众号-征集-标签
     */
    public static final String API_BLOG_CHANNEL = apiMPVer + "/mp/categorys";
    /**
     * 公众号-关注
     */
    public static final String API_BLOG_FOLLOW = apiMPVer + "/mp/follow";
    /**
     * 公众号-征集-动态
     */
    public static final String API_BLOG_STATS = apiMPVer + "/stats";
    /**
     * 公众号-主页
     */
    public static final String API_BLOG_MAIN_INFO = apiMPVer + "/mp/info";

    /**
     * 公众号-互动区-我的分类
     */
    public static final String API_BLOG_CATEGORY = apiMPVer + "/mp/catalog";

    /**
     * 公众号-详情
     */
    public static final String API_BLOG_DETAIL = apiMPVer + "/content";

    /**
     * canna更新工作单
     */
    public static final String API_BLOG_CONTENT_WORK_FLAG = apiMPVer + "/content/workflag";

    /**
     * 公众号-我的-稿件
     */
    public static final String API_MY_BLOG_CONTENT = apiMPVer + "/mp/content";

    /**
     * 公众号-取消稿件在存放在草稿箱里的气泡提示
     */
    public static final String API_BLOG_CANCEL_POP = apiMPVer + "/popupresult/cancel";

    /**
     * 公众号-取消稿件在存放在草稿箱里的气泡提示
     */
    public static final String API_BLOG_POPUPRESULT = apiMPVer + "/mp/popupresult/cancel";

    /**
     * 公众号-获取MP和公众号一件关注人
     */
    public static final String API_BLOG_ONE_KEY_FOLLOWS = apiMPVer + "/mp/follows";

    /**
     * 公众号-我的-稿件-删除
     */
    public static final String API_BLOG_CONTENT_DELETE = apiMPVer + "/mp/content/delete";

    /**
     * 公众号-“我的”任务列表
     */
    public static final String API_BLOG_TASK = apiMPVer + "/mp/topics";

    /**
     * 公众号-关注列表
     */
    public static final String API_TASK_LIST = apiMPVer + "/mp/followlist";

    /**
     * 专辑-音频-详情
     */
    public static final String API_AUDIO_ALBUM_DETAIL = apiNewVer + "/album/audio";
    /**
     * 专辑-音频-专辑列表
     */
    public static final String API_AUDIO_ALBUM_LIST = apiNewVer + "/album/tracks/audio";
    /**
     * 专辑-视频-相关专辑
     */
    public static final String API_VIDEO_FROM_ALBUM = apiNewVer + "/albums/relates";
    /**
     * 专辑-视频-详情
     */
    public static final String API_VIDEO_ALBUM_DETAIL = apiNewVer + "/album/video";
    /**
     * 专辑-视频-专辑列表
     */
    public static final String API_VIDEO_ALBUM_LIST = apiNewVer + "/album/tracks/video";
    /**
     * 子站群列表
     */
    public static final String API_SUB_SITE_GROUP = apiNewVer + "/subsite/groups";
    /**
     * YUCCA：投票接口（回执上传）
     */
    public static final String API_VOTES = "/yucca/open/v1/votes";

}
