package com.drabetro.client.base;

import androidx.lifecycle.LifecycleOwner;

/**
 * A presenter delivers its results to the view it is attached to. The MVP bases attach the screen
 * after creating the presenter and detach it when the screen is destroyed, so late answers are
 * dropped.
 */
public interface BasePresenter<V> {
    void attachView(V view);

    void detachView(LifecycleOwner owner);
}
