package com.drabetro.client.view.loading;

import android.content.Context;
import android.util.AttributeSet;

import com.drabetro.client.R;

/**
 * Loading view with no-content, no-network and reporter-overdue states. A tap on any of them calls
 * the listener, which decides whether to show the spinner again.
 */
public class LoadingView2 extends LoadingLayout {
    public enum Type {
        NO_CONTENT, NO_NETWORK, REPORTER_OVERDUE
    }

    public interface OnLoadClickListener {
        void onLoadClick();
    }

    private OnLoadClickListener listener;

    public LoadingView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadClickListener(OnLoadClickListener listener) {
        this.listener = listener;
    }

    public void setLoadViewStyle(Type type) {
        showFailure(type == Type.NO_NETWORK ? R.string.base_no_network
                : type == Type.REPORTER_OVERDUE ? R.string.base_reporter_overdue : R.string.base_no_content);
    }

    @Override
    void onFailureClick() {
        if (listener != null) listener.onLoadClick();
    }
}
