package com.drabetro.client.view.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that never pages on swipes; only setCurrentItem changes the page. Touches still reach
 * the pages themselves.
 */
public class NoScrollSlideViewPager extends ViewPager {
    public NoScrollSlideViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
