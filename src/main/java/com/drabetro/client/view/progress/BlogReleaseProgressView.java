/*
 * Shows a post being published as a line of text above a horizontal bar. Each updateProgressView
 * call cancels any pending hide, makes the view visible, then picks one of three states; published
 * is checked before failed. Only the published state queues the hide runnable, which takes the
 * view out of the layout after HIDE_DELAY.
 */
package com.drabetro.client.view.progress;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetro.client.R;
import com.drabetro.client.data.model.BlogReleaseEntity;

/**
 * Progress of a blog post being published: the upload percent with a bar, then failed or
 * published. Hidden until the first update; a published state hides itself after two seconds.
 */
public class BlogReleaseProgressView extends LinearLayout {
    private static final long HIDE_DELAY = 2000;
    private final TextView tvState;
    private final ProgressBar progressBar;
    private final Runnable hide = () -> setVisibility(GONE);

    public BlogReleaseProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        tvState = new TextView(context);
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(tvState, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts as GONE, so it takes no space until the first update arrives.
        setVisibility(GONE);
    }

    public void updateProgressView(BlogReleaseEntity entity) {
        if (entity == null) return;
        // Dropping any queued hide first stops a published state that is quickly followed by a new
        // upload from hiding the new progress two seconds later.
        removeCallbacks(hide);
        setVisibility(VISIBLE);
        // Clamped to 0..100 for both the bar and the text: 130 becomes 100 and -5 becomes 0. The
        // published branch ignores it and fills the bar.
        int progress = Math.max(0, Math.min(100, entity.progress));
        if (entity.published) {
            progressBar.setProgress(100);
            tvState.setTextColor(Color.parseColor("#222222"));
            tvState.setText(R.string.base_release_published);
            postDelayed(hide, HIDE_DELAY);
        } else if (entity.failed) {
            progressBar.setProgress(progress);
            tvState.setTextColor(Color.RED);
            tvState.setText(R.string.base_release_failed);
        } else {
            progressBar.setProgress(progress);
            tvState.setTextColor(Color.parseColor("#222222"));
            tvState.setText(getContext().getString(R.string.base_release_progress, progress));
        }
    }
}
