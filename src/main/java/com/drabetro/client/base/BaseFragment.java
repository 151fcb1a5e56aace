package com.drabetro.client.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;

/**
 * Base page. The view comes from the ViewBinding named by the subclass chain's type argument; a
 * subclass without one overrides onCreateView. When the view is created, initData runs the first
 * time only (once per instance), then afterInitView runs every time. A subscriber still registered
 * with EventBus is unregistered in onDestroy.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    protected VB viewBinding;
    protected FragmentActivity activity;
    private boolean dataInitialized;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBinding = BaseActivity.inflateBinding(getClass(), inflater, container);
        return viewBinding != null ? viewBinding.getRoot() : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!dataInitialized) {
            dataInitialized = true;
            beforeInitData();
            initData();
        }
        afterInitView();
    }

    /**
     * Hook of the MVP base: runs before the first initData.
     */
    void beforeInitData() {
    }

    /**
     * Reads arguments and sets up state; runs once per instance, before afterInitView.
     */
    protected void initData() {
    }

    /**
     * Fills the views; runs each time the view is created.
     */
    protected void afterInitView() {
    }

    /**
     * The hosting pager made this page the current tab.
     */
    public void onTabResumeFragment() {
    }

    /**
     * The hosting pager moved away from this page.
     */
    public void onTabPauseFragment() {
    }

    /**
     * Reloads the page's content.
     */
    public void onRefresh() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
