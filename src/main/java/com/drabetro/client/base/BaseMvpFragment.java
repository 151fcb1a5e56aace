package com.drabetro.client.base;

import androidx.viewbinding.ViewBinding;

/**
 * Base page with a presenter: createPresenter runs before the first initData, and a BasePresenter
 * gets this page attached at once and detached in onDestroy.
 */
public abstract class BaseMvpFragment<VB extends ViewBinding, P> extends BaseFragment<VB> {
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
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<?>) mPresenter).detachView(this);
        }
    }
}
