package com.drabetro.client.ui.login;

import androidx.viewbinding.ViewBinding;

import com.drabetro.client.base.BaseMvpActivity;

/**
 * Base of the password screens. It creates the LoginPresent itself; the base attaches this screen
 * as its view.
 */
public abstract class LoginModuleActivity<VB extends ViewBinding> extends BaseMvpActivity<VB, LoginContract.ILoginPresenter> implements LoginContract.ILoginView {

    @Override
    protected LoginContract.ILoginPresenter createPresenter() {
        return new LoginPresent(activity);
    }

    /**
     * Answer to findPassword. Nothing here: each screen shows the message itself.
     */
    @Override
    public void findPasswordResult(boolean success, String message) {
    }
}
