/*
 * Builds one fragment per menu entry for a view pager and picks each fragment's class from the
 * entry's type, layout and appType fields. Every constructor stores the menu list and flags and
 * then calls initFragments, which creates all fragments at once, so getItem only indexes
 * baseFragments. getCount and getItemId read the menu list directly, so the two lists must keep
 * the same length; the fragments are only rebuilt during construction. Every fragment gets a
 * Bundle holding the serialized entry, its id, a position index and the caller flags.
 */
package com.drabetro.client.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabetro.client.base.BaseFragment;
import com.drabetro.client.base.LazyFragmentPagerAdapter;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.config.MenuStyle;
import com.drabetro.client.data.model.MenuEntity;
import com.drabetro.client.flutter.LocalFlutterFragment;
import com.drabetro.client.ui.blog.select.BlogSelectMainFragment;
import com.drabetro.client.ui.cascademenu.CascadeMenuFragment;
import com.drabetro.client.ui.copyright.CopyRightFragment;
import com.drabetro.client.ui.lbs.LbsMenuFragment;
import com.drabetro.client.ui.link.EmptyFragment;
import com.drabetro.client.ui.link.LinkFragment;
import com.drabetro.client.ui.live.home.LiveHomeFragment;
import com.drabetro.client.ui.locallive.home.LocalLiveHomeFragment;
import com.drabetro.client.ui.news.NewsFragment;
import com.drabetro.client.ui.oa.OaMenuFragment;
import com.drabetro.client.ui.shotvideo.ShortVideoChannelFragment;
import com.drabetro.client.ui.staggeredgrid.StaggeredGridFragment;
import com.drabetro.client.ui.timeline.TimeLineFragment;
import com.drabetro.common.SharedPreferencesHelper;
import com.drabetro.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MainNewsAdapter extends LazyFragmentPagerAdapter {
    /**
     * Holds one fragment per entry of indicators, in the same order. Only initFragments clears and
     * refills it.
     */
    private List<BaseFragment> baseFragments = new ArrayList<>();
    /**
     * May be null, which leaves the adapter with no pages. createFragment changes these entries in
     * place, so the caller's list sees the changes too.
     */
    private List<MenuEntity> indicators;
    private Context context;
    private boolean isFromMainFragment = false;
    private boolean isFromLbsFragment = false;

    public MainNewsAdapter(Context context, FragmentManager fm, List<MenuEntity> indicators, boolean isFromMainFragment, boolean isFromLbsFragment, int parentIndex) {
        super(fm);
        this.indicators = indicators;
        this.context = context;
        this.isFromMainFragment = isFromMainFragment;
        this.isFromLbsFragment = isFromLbsFragment;
        // Only this constructor sets parentIndex. The other constructors leave it at 0 and leave
        // isFromLbsFragment false, so there the value is never read.
        this.parentIndex = parentIndex;
        // Must run after every field is assigned, because createFragment reads context,
        // parentIndex and both flags.
        initFragments();
    }

    public MainNewsAdapter(Context context, FragmentManager fm, List<MenuEntity> indicators, boolean isFromMainFragment) {
        super(fm);
        this.indicators = indicators;
        this.context = context;
        this.isFromMainFragment = isFromMainFragment;
        initFragments();
    }

    /**
     * Defaults to 0. It is read only when isFromLbsFragment is true.
     */
    private int parentIndex;

    public MainNewsAdapter(Context context, FragmentManager fm, List<MenuEntity> indicators) {
        super(fm);
        this.indicators = indicators;
        this.context = context;
        initFragments();
    }

    /**
     * 初始化所以的Fragment 而不是懒加载
     */
    private void initFragments() {
        // Clearing first means a repeated call cannot append a second set of fragments.
        baseFragments.clear();
        if (indicators == null) return;
        // Loop index i becomes the pager position, so baseFragments.get(i) always matches
        // indicators.get(i).
        for (int i = 0; i < indicators.size(); i++) {
            BaseFragment baseFragment = createFragment(i);
            baseFragments.add(baseFragment);
        }
    }

    private BaseFragment createFragment(int index) {
        BaseFragment fragment;
        MenuEntity menu = indicators.get(index);
        Bundle bundle = new Bundle();
        // Put before the branch choice so that every fragment class receives it.
        bundle.putInt("mournStyle", menu.mournStyle);
        if ("copyright".equals(menu.type) || "svideo".equals(menu.layout)) {
            fragment = new CopyRightFragment();
        } else if ("immersive_video".equals(menu.layout)) {  //沉浸视频
            bundle.putBoolean("isFormMainFragment", true);
            fragment = new ShortVideoChannelFragment();
        } else if ("app".equals(menu.type) && "mpbolg".equals(menu.appType)) {
            //博客
            fragment = new BlogSelectMainFragment();
        } else if ("link".equals(menu.type)) {
            fragment = new LinkFragment();
            bundle.putString("linkUrl", menu.link);
            bundle.putBoolean("hasTop", false);
        } else if ("cascade".equals(menu.type)) {
            // Inside the cascade type, the layout field chooses between the LBS menu, an empty
            // page and the general cascade menu.
            if ("lbs".equals(menu.layout)) {
                bundle.putBoolean("isScend", false);
                fragment = new LbsMenuFragment();
                // Reads the last saved name for this entry under the key "LastLbsName" plus the
                // menu id. A non-empty value replaces menu.name in the shared entry.
                String lastLbsName = SharedPreferencesHelper.getInstance(context).getKeyStringValue("LastLbsName" + menu.id, "");
                if (!StringUtils.isEmpty(lastLbsName)) {
                    menu.name = lastLbsName;
                }
            } else if ("fly_card".equals(menu.layout)) {
                // 飞卡 显示空页面
                fragment = new EmptyFragment();
            } else {
                fragment = new CascadeMenuFragment();
            }
        } else if ("timeline".equals(menu.layout)) {
            //时间轴
            fragment = new TimeLineFragment();
        } else if ("local_live".equals(menu.layout)) {
            //本地直播
            fragment = new LocalLiveHomeFragment();
        } else if ("waterfall_flow".equals(menu.layout)) {
            fragment = new StaggeredGridFragment();
        } else if ("app".equals(menu.type) && ("circle".equals(menu.appType) || "dimim".equals(menu.appType))) {
            // 圈子
            fragment = new LocalFlutterFragment();
            // All the LocalFlutterFragment branches differ only in channelName, and each one sets
            // menuLevel to "1".
            bundle.putString("channelName", "circle.flutter.module.method.channel/plugin");
            bundle.putString("menuLevel", "1");
        } else if ("app".equals(menu.type) && ("dejin".equals(menu.appType) || "report".equals(menu.appType))) {
            //融媒热线
            fragment = new LocalFlutterFragment();
            bundle.putString("channelName", "com.st.app/report");
            bundle.putString("menuLevel", "1");
        } else if ("app".equals(menu.type) && ("ask-politics".equals(menu.appType) || "wzList".equals(menu.appType))) {
            //问政问事
            fragment = new LocalFlutterFragment();
            bundle.putString("channelName", "com.st.app/ask_politics");
            bundle.putString("menuLevel", "1");
        } else if ("app".equals(menu.type) && "fazak".equals(menu.appType)) {
            //法治副刊
            fragment = new LocalFlutterFragment();
            bundle.putString("channelName", "com.st.app/legal_aid");
            bundle.putString("menuLevel", "1");
        } else if ("app".equals(menu.type) && ("service".equals(menu.appType) || "zoceh".equals(menu.appType))) {
            // Both appType values open a LinkFragment whose URL comes from APPConfig instead of
            // from the entry's own link field.
            fragment = new LinkFragment();
            bundle.putBoolean("hasTop", false);
            bundle.putString("linkUrl", APPConfig.getServiceUrl(context));
        } else if ("app".equals(menu.type) && "naoce".equals(menu.appType)) {
            fragment = new LinkFragment();
            bundle.putBoolean("hasTop", false);
            bundle.putString("linkUrl", APPConfig.getPoliticalUrl(context));
        } else if ("app".equals(menu.type) && "maavd".equals(menu.appType)) {
            fragment = new OaMenuFragment();
        } else if (MenuStyle.isLive(menu)) {
            fragment = new LiveHomeFragment();
        } else if ("applet".equals(menu.type)) {
            fragment = new EmptyFragment();
        } else {
            // Any entry that no branch matches falls back to a NewsFragment.
            fragment = new NewsFragment();
        }
        // Set on the shared entry before it is serialized, so both the caller's list and the
        // fragment argument carry 0.
        menu.isShowMain = 0;
        bundle.putSerializable("menuEntity", menu);
        bundle.putString("postId", menu.id);
        // In LBS mode every child gets the parent's position: with parentIndex 3, all children
        // receive 3. Otherwise each child receives its own position.
        bundle.putInt("index", isFromLbsFragment ? parentIndex : index);
        bundle.putBoolean("isFromMainFragment", isFromMainFragment);
        bundle.putBoolean("isFromLbsFragment", isFromLbsFragment);
        // Arguments are attached here, before the pager ever adds the fragment.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Counts the menu list rather than baseFragments; a null list gives 0 pages.
        if (indicators != null)
            return indicators.size();
        else
            return 0;
    }

    @Override
    public BaseFragment getItem(int position) {
        // Does no bounds check, so the pager must ask only for positions below getCount.
        return baseFragments.get(position);
    }

    @Override
    public String getItemId(int position) {
        if (indicators != null) {
            // Joins the id and the position as strings: id "12" at position 3 gives "123".
            return indicators.get(position).id + position;
        } else {
            return super.getItemId(position);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page matches a view only when that view is the fragment's own root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returns POSITION_NONE for every page, so the pager treats none of its current pages as
        // still in place when the data changes.
        return POSITION_NONE;
    }
}
