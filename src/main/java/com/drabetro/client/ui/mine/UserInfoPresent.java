package com.drabetro.client.ui.mine;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.base.BasePresenter;
import com.drabetro.client.data.LoginRequest;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.ui.login.LoginResult;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.CustomToastUtils;

/**
 * Loads and edits the user's profile. As a lifecycle observer it detaches the view when its owner
 * is destroyed, so late answers are dropped.
 */
public class UserInfoPresent implements BasePresenter<UserInfoContract.IUserInfoView>, LifecycleObserver {

    private final Context context;
    private UserInfoContract.IUserInfoView view;

    public UserInfoPresent(Activity activity) {
        this.context = activity;
    }

    /**
     * Loads the profile from the server, keeps the stored account in step and hands it to the
     * view (null on failure).
     */
    public void getUserinfo() {
        LoginRequest.getInstance(context).getUserInfo(result -> {
            if (view == null) return;
            UserInfo userInfo = null;
            try {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("code") == 0) {
                    userInfo = UserInfo.userFromJSON(jsonObject.getJSONObject("data"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (userInfo != null && AccountUtils.isLogin(context)) {
                AccountUtils.refreshUserInfo(context, userInfo);
            }
            view.onGetUserInfoResult(userInfo);
        });
    }

    /**
     * Saves the non-null fields. A refusal shows the server message; the view gets onResult with
     * upDate true when a nickname or signature was sent.
     */
    public void editUserinfo(String alias, String avatar, String sign) {
        if (view != null) view.showLoading();
        LoginRequest.getInstance(context).editUserInfo(alias, avatar, sign, result -> {
            if (view == null) return;
            view.hideLoading();
            LoginResult r = LoginResult.fromJson(context, result);
            if (!r.success) CustomToastUtils.show(context, r.message);
            view.onResult(r.success, alias != null || sign != null);
        });
    }

    @Override
    public void attachView(UserInfoContract.IUserInfoView view) {
        this.view = view;
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void detachView(LifecycleOwner owner) {
        view = null;
    }
}
