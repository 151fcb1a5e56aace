package com.drabetro.client.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter over fragments that adds a page's fragment only when the pager first asks for it.
 * Pages the pager lets go are detached, not removed, so the fragment manager keeps them and a page
 * asked for again is attached back. Fragments are tagged with the pager id and getItemId.
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * The fragment shown at position.
     */
    public abstract Fragment getItem(int position);

    /**
     * A stable id of the page at position, part of its fragment tag; the position by default.
     */
    public String getItemId(int position) {
        return String.valueOf(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (transaction == null) transaction = fragmentManager.beginTransaction();
        String tag = "android:switcher:" + container.getId() + ":" + getItemId(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        } else {
            transaction.attach(fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (transaction == null) transaction = fragmentManager.beginTransaction();
        transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction == null) return;
        transaction.commitNowAllowingStateLoss();
        transaction = null;
    }
}
