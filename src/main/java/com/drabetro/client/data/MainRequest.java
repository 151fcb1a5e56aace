package com.drabetro.client.data;

import android.content.Context;

import com.drabetro.client.config.APIConfig;

/**
 * Launch and channel data: menu, start ads, agreement and location channel lists.
 */
public class MainRequest extends BaseRequest {

    /** Receives the raw response text, or null when the request failed. */
    public interface MainCallback {
        void onResult(String result);
    }

    private MainRequest(Context context) {
        super(context);
    }

    /** Holds no state of its own, so each call binds the given context afresh. */
    public static MainRequest getInstance(Context context) {
        return new MainRequest(context);
    }

    public void getAppMenuList(MainCallback cb) {
        get(APIConfig.API_MENU_LIST, cb::onResult);
    }

    /** The ad of position id; data is one ad. */
    public void getStartAd(int id, int size, MainCallback cb) {
        get(APIConfig.API_START_AD, cb::onResult, "id", id, "size", size);
    }

    /** The ads of group id; data is an array of at most size ads. */
    public void getStartAdGroup(int id, int size, MainCallback cb) {
        get(APIConfig.API_START_AD_GROUP, cb::onResult, "id", id, "size", size);
    }

    public void getAgreement(MainCallback cb) {
        get(APIConfig.API_SYSTEM_AGREEMENT, cb::onResult);
    }

    /** Sub-channels (data.sections) and posts (data.posts) of the channel postId. */
    public void getChannelList(String postId, String type, int pageNo, int pageSize, MainCallback cb) {
        get(APIConfig.API_LBS_LIST + (postId == null ? "" : postId), cb::onResult, "type", type, "page", pageNo, "page_size", pageSize);
    }
}
