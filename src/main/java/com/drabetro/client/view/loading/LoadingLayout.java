package com.drabetro.client.view.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetro.client.R;

/**
 * Shared body of the loading views: a spinner and a message over the content. It starts in the
 * loading state, is gone on success, and shows a message on failure; a tap on a failure state is
 * passed to onFailureClick. While shown it takes the touches meant for the content below.
 */
abstract class LoadingLayout extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView tvMessage;
    private boolean failed;

    LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.parseColor("#999999"));
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMessage.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tvMessage.setPadding(padding, padding, padding, padding);
        addView(tvMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (failed) onFailureClick();
        });
        setLoadingLayout();
    }

    /**
     * Shows the spinner.
     */
    public void setLoadingLayout() {
        failed = false;
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        tvMessage.setText(R.string.base_loading);
    }

    /**
     * Gets out of the way of the loaded content.
     */
    public void setLoadSuccessLayout() {
        failed = false;
        setVisibility(GONE);
    }

    void showFailure(int messageRes) {
        failed = true;
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        tvMessage.setText(messageRes);
    }

    abstract void onFailureClick();
}
