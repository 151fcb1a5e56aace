/*
 * Each request shows the view's loading state and sends the call through LoginRequest. When the
 * answer arrives, the callback returns at once if the view has been detached; otherwise it hides
 * loading and passes on LoginResult's success and message. It is not a lifecycle observer, so the
 * view stays attached until detachView is called.
 */
package com.drabetro.client.ui.setting;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.drabetro.client.base.BasePresenter;
import com.drabetro.client.data.LoginRequest;
import com.drabetro.client.ui.login.LoginResult;

/**
 * Presenter of the settings screen: sends the SMS code for a password change and logs out on the
 * server. Answers arriving after detachView are dropped.
 */
public class SettingPresent implements BasePresenter<SettingContract.SettingView> {

    private final Context context;
    private SettingContract.SettingView view;

    public SettingPresent(Activity activity) {
        this.context = activity;
    }

    public void sendSMSCode(int type, String tel) {
        if (view != null) view.showLoading();
        LoginRequest.getInstance(context).sendSMSCode(type, tel, result -> {
            if (view == null) return;
            view.hideLoading();
            // An answer that is missing or fails to parse arrives as success false with the
            // generic request-failure text.
            LoginResult r = LoginResult.fromJson(context, result);
            view.sendSMSCode(r.success, r.message);
        });
    }

    public void loginOut() {
        if (view != null) view.showLoading();
        LoginRequest.getInstance(context).loginOut(result -> {
            if (view == null) return;
            view.hideLoading();
            LoginResult r = LoginResult.fromJson(context, result);
            view.loginOut(r.success, r.message);
        });
    }

    @Override
    public void attachView(SettingContract.SettingView view) {
        this.view = view;
    }

    @Override
    public void detachView(LifecycleOwner owner) {
        // Requests already sent still complete, but their callbacks find view null and do nothing.
        view = null;
    }
}
