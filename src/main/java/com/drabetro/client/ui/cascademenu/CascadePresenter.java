/*
 * Loads the sub-channel list of a cascade channel page and hands the parsed result to the attached
 * view. The view field is the only state; attachView and detachView set it, and the request
 * callback reads it. attachView must therefore run before getChannelList for the answer to reach a
 * page.
 */
package com.drabetro.client.ui.cascademenu;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.MainRequest;
import com.drabetro.client.data.model.MenuNewsEntity;

/**
 * Loads a channel's list. An answer that arrives after detachView is dropped.
 */
public class CascadePresenter implements CascadeContract.ICascadePresenter {
    private CascadeContract.ICascadeView cascadeView;
    private MainRequest request;

    public CascadePresenter(Context context) {
        request = MainRequest.getInstance(context);
    }

    /**
     * Code 0 gives the parsed data; any other code, an empty body or an unreadable one gives null.
     */
    @Override
    public void getChannelList(String postId, String type, int pageNo, int pageSize) {
        request.getChannelList(postId, type, pageNo, pageSize, result -> {
            // The view is checked when the answer arrives, not when the request is sent, so a page
            // detached in the meantime gets no call.
            if (cascadeView == null) {
                return;
            }
            MenuNewsEntity entity = null;
            try {
                JSONObject object = JSON.parseObject(result);
                if (object.getIntValue("code") == 0) {
                    entity = MenuNewsEntity.createMenuNewsEntityFromJson(object.getJSONObject("data"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called once per answer while attached, with success and failure alike, so the page
            // can hide its loading state in both cases.
            cascadeView.getChannelListResult(entity);
        });
    }

    @Override
    public void attachView(CascadeContract.ICascadeView view) {
        cascadeView = view;
    }

    @Override
    public void detachView(LifecycleOwner owner) {
        cascadeView = null;
    }
}
