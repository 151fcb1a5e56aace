package com.drabetro.client.ui.blog.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabetro.client.base.BaseFragment;
import com.drabetro.client.base.LazyFragmentPagerAdapter;
import com.drabetro.client.data.model.MenuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per tab of the blog home page, built at once in tab order so getItem(i) always belongs
 * to indicators.get(i). The tab id picks the list: ACTIVITY_LIST shows the blog's activity, any
 * other id (WORKS_LIST) its works.
 */
public class PersonalHomePageAdapter extends LazyFragmentPagerAdapter {
    private List<BaseFragment> baseFragments = new ArrayList<>();
    private List<MenuEntity> indicators;

    public PersonalHomePageAdapter(FragmentManager fm, List<MenuEntity> indicators, String blogId) {
        super(fm);
        this.indicators = indicators;
        for (int i = 0; indicators != null && i < indicators.size(); i++) {
            BlogWorksFragment fragment = new BlogWorksFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isActivity", PersonalHomePageActivity.ACTIVITY_LIST.equals(indicators.get(i).id));
            bundle.putString("blogId", blogId);
            fragment.setArguments(bundle);
            baseFragments.add(fragment);
        }
    }

    @Override
    public int getCount() {
        return indicators != null ? indicators.size() : 0;
    }

    @Override
    public BaseFragment getItem(int position) {
        return baseFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return indicators.get(position).name;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }
}
