package com.drabetro.client.ui.blog.select;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.client.base.BaseFragment;
import com.drabetro.client.base.BaseMvpFragment;
import com.drabetro.client.data.model.MenuEntity;
import com.drabetro.client.data.model.MenuNewsEntity;
import com.drabetro.client.data.model.Section;
import com.drabetro.client.ui.cascademenu.CascadeContract;
import com.drabetro.client.ui.cascademenu.CascadePresenter;
import com.drabetro.client.ui.contribute.ReporterMainAdapter;
import com.drabetro.client.view.loading.LoadingView;
import com.drabetro.common.NetworkUtil;

import java.util.ArrayList;

/**
 * The blog channel page: loads its channel's sub-channels and shows them as tabs over a pager
 * whose pages ReporterMainAdapter chooses. Tab resume and pause go to the page on show.
 */
public class BlogSelectMainFragment extends BaseMvpFragment<BlogSelectMainFragment.Binding, CascadeContract.ICascadePresenter> implements CascadeContract.ICascadeView {
    private MenuEntity menuEntity;
    private String postId;
    private int pageNo = 1;
    private int pageSize = 20;
    private ArrayList<MenuEntity> list;
    private ReporterMainAdapter adapter;
    private ViewPager viewPager;
    private int currentPosition = 0;

    @Override
    protected CascadeContract.ICascadePresenter createPresenter() {
        return new CascadePresenter(activity);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            postId = getArguments().getString("postId");
            menuEntity = (MenuEntity) getArguments().getSerializable("menuEntity");
        }
    }

    @Override
    protected void afterInitView() {
        super.afterInitView();
        viewBinding.loadingView.setLoadingLayout();
        viewBinding.loadingView.setLoadClickListener(type -> getChannelList());
        getChannelList();
    }

    private void getChannelList() {
        mPresenter.getChannelList(postId, menuEntity != null ? menuEntity.type : "", pageNo, pageSize);
    }

    /**
     * Sections with an empty id are dropped. No usable section shows the no-content view (or the
     * no-network view when offline). An answer that arrives while the page has no view is dropped.
     */
    @Override
    public void getChannelListResult(MenuNewsEntity entity) {
        if (getView() == null) {
            return;
        }
        ArrayList<MenuEntity> entries = new ArrayList<>();
        for (int i = 0; entity != null && entity.sections != null && i < entity.sections.size(); i++) {
            Section section = entity.sections.get(i);
            if (section == null || TextUtils.isEmpty(section.id)) {
                continue;
            }
            MenuEntity menu = new MenuEntity(section.id, section.name);
            menu.slug = section.slug;
            menu.type = section.type;
            menu.link = section.link;
            menu.logo = section.logo;
            menu.geo_code = section.geo_code;
            menu.background = section.background;
            menu.postId = postId;
            menu.parentId = menuEntity != null ? menuEntity.id : null;
            entries.add(menu);
        }
        if (entries.isEmpty()) {
            viewBinding.loadingView.setLoadViewStyle(NetworkUtil.isNetworkAvailable(activity) ? LoadingView.Type.NO_CONTENT : LoadingView.Type.NO_NETWORK);
            return;
        }
        viewBinding.loadingView.setLoadSuccessLayout();
        list = entries;
        currentPosition = 0;
        initViewPager();
    }

    /**
     * Rebuilds the tabs and the pager (with a fresh id) for the current list.
     */
    private void initViewPager() {
        viewBinding.viewPagerFrame.removeAllViews();
        viewBinding.tabLayout.removeAllViews();
        adapter = new ReporterMainAdapter(activity, getChildFragmentManager(), list);
        viewPager = new ViewPager(activity);
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(adapter);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            TextView tab = new TextView(activity);
            tab.setText(list.get(i).name);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(view -> viewPager.setCurrentItem(position));
            viewBinding.tabLayout.addView(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.getItem(currentPosition).onTabPauseFragment();
                currentPosition = position;
                selectTab();
                adapter.getItem(position).onTabResumeFragment();
            }
        });
        viewBinding.viewPagerFrame.addView(viewPager);
        selectTab();
    }

    private void selectTab() {
        for (int i = 0; i < viewBinding.tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) viewBinding.tabLayout.getChildAt(i);
            tab.setSelected(i == currentPosition);
            tab.setTypeface(null, i == currentPosition ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        if (adapter != null && currentPosition < adapter.getCount()) {
            BaseFragment fragment = adapter.getItem(currentPosition);
            fragment.onTabResumeFragment();
        }
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        if (adapter != null && currentPosition < adapter.getCount()) {
            BaseFragment fragment = adapter.getItem(currentPosition);
            fragment.onTabPauseFragment();
        }
    }

    /**
     * The child pages sit in this view's pager, which the next view gets anew with another id, so
     * they go with the view; otherwise re-creating them would look for the old pager.
     */
    @Override
    public void onDestroyView() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean isNetworkConnected() {
        return NetworkUtil.isNetworkAvailable(activity);
    }

    /**
     * The page's views, built in code: a row of tabs above the pager frame, with the loading view
     * over both.
     */
    public static final class Binding implements ViewBinding {
        private final FrameLayout rootView;
        public final LinearLayout tabLayout;
        public final FrameLayout viewPagerFrame;
        public final LoadingView loadingView;

        private Binding(Context context) {
            rootView = new FrameLayout(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            HorizontalScrollView tabScroll = new HorizontalScrollView(context);
            tabScroll.setHorizontalScrollBarEnabled(false);
            tabLayout = new LinearLayout(context);
            tabScroll.addView(tabLayout);
            content.addView(tabScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewPagerFrame = new FrameLayout(context);
            content.addView(viewPagerFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadingView = new LoadingView(context);
            rootView.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @NonNull
        public static Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
            Binding binding = new Binding(inflater.getContext());
            if (attachToParent && parent != null) {
                parent.addView(binding.rootView);
            }
            return binding;
        }

        @Override
        @NonNull
        public FrameLayout getRoot() {
            return rootView;
        }
    }
}
