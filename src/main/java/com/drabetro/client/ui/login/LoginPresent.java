package com.drabetro.client.ui.login;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.drabetro.client.data.LoginRequest;
import com.drabetro.client.utils.CustomToastUtils;

/**
 * Presenter of the password screens: SMS code and password retrieval through LoginRequest.
 */
public class LoginPresent implements LoginContract.ILoginPresenter {

    /**
     * Receives the raw answer of an account request, null when the request failed.
     */
    public interface LoginCallback {
        void onResult(String jsonData);
    }

    private final Context context;
    private LoginContract.ILoginView view;

    public LoginPresent(Context context) {
        this.context = context;
    }

    /**
     * Sends an SMS code to phone. Only a refusal is reported, as a toast with the server message;
     * the screen runs its own countdown.
     */
    public void sendSMSCode(int type, String phone) {
        LoginRequest.getInstance(context).sendSMSCode(type, phone, result -> {
            LoginResult r = LoginResult.fromJson(context, result);
            if (view != null && !r.success) CustomToastUtils.show(context, r.message);
        });
    }

    @Override
    public void findPassword(String phone, String code, String password) {
        LoginRequest.getInstance(context).findPassword(phone, code, password, result -> {
            if (view == null) return;
            LoginResult r = LoginResult.fromJson(context, result);
            view.findPasswordResult(r.success, r.message);
        });
    }

    @Override
    public void attachView(LoginContract.ILoginView view) {
        this.view = view;
    }

    @Override
    public void detachView(LifecycleOwner owner) {
        view = null;
    }
}
