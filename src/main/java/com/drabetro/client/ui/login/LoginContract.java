package com.drabetro.client.ui.login;

import com.drabetro.client.base.BasePresenter;

/**
 * Contract of the password screens.
 */
public interface LoginContract {

    interface ILoginView {
        void findPasswordResult(boolean success, String message);
    }

    interface ILoginPresenter extends BasePresenter<ILoginView> {
        /** Sets a new password with the SMS code sent to phone; answers findPasswordResult. */
        void findPassword(String phone, String code, String password);
    }
}
