package com.drabetro.client.base;

import androidx.viewbinding.ViewBinding;

/**
 * Base screen with a presenter: createPresenter runs after the binding and before initData, and a
 * BasePresenter gets this screen attached at once and detached in onDestroy.
 */
public abstract class BaseMvpActivity<VB extends ViewBinding, P> extends BaseActivity<VB> {
    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    void beforeInitData() {
        mPresenter = createPresenter();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<Object>) mPresenter).attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<?>) mPresenter).detachView(this);
        }
    }
}
