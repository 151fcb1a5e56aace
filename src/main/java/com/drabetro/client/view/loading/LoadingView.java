package com.drabetro.client.view.loading;

import android.content.Context;
import android.util.AttributeSet;

import com.drabetro.client.R;

/**
 * Loading view with no-content and no-network states. A tap on either shows the spinner again and
 * tells the listener which state was tapped.
 */
public class LoadingView extends LoadingLayout {
    public enum Type {
        NO_CONTENT, NO_NETWORK
    }

    public interface OnLoadClickListener {
        void onLoadClick(Type type);
    }

    private Type type;
    private OnLoadClickListener listener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadClickListener(OnLoadClickListener listener) {
        this.listener = listener;
    }

    public void setLoadViewStyle(Type type) {
        this.type = type;
        showFailure(type == Type.NO_NETWORK ? R.string.base_no_network : R.string.base_no_content);
    }

    @Override
    void onFailureClick() {
        Type tapped = type;
        setLoadingLayout();
        if (listener != null) listener.onLoadClick(tapped);
    }
}
