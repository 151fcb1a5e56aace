/*
 * Pager adapter that turns a list of menu entries into one fragment per tab. The constructor
 * builds all the fragments at once, in list order, and getItem just returns the prebuilt one, so
 * baseFragments and indicators share the same indices. createFragment picks the fragment class
 * from the entry's slug, type, layout and appType, then fills a Bundle with branch-specific
 * arguments followed by arguments common to every tab. getItemPosition reports POSITION_NONE for
 * every object, so no page is ever reported as kept at its position.
 */
package com.drabetro.client.ui.contribute;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabetro.client.base.BaseFragment;
import com.drabetro.client.base.LazyFragmentPagerAdapter;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.config.MenuStyle;
import com.drabetro.client.data.model.MenuEntity;
import com.drabetro.client.flutter.LocalFlutterFragment;
import com.drabetro.client.ui.blog.attention.AttentionFragment;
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

public class ReporterMainAdapter extends LazyFragmentPagerAdapter {
    /**
     * Index i holds the fragment for indicators.get(i). Only initFragments fills this list.
     */
    private List<BaseFragment> baseFragments = new ArrayList<>();
    private List<MenuEntity> indicators;
    private Context context;

    public ReporterMainAdapter(Context context, FragmentManager fm, List<MenuEntity> indicators) {
        super(fm);
        this.indicators = indicators;
        this.context = context;
        initFragments();
    }

    private void initFragments() {
        baseFragments.clear();
        // A null list yields no fragments, which matches getCount returning 0.
        if (indicators == null) {
            return;
        }
        for (int i = 0; i < indicators.size(); i++) {
            BaseFragment fragment = createFragment(i);
            baseFragments.add(fragment);
        }
    }

    /**
     * Checks run top to bottom and the first match wins. The mp_focus slug therefore beats every
     * type or layout test, and the final else gives NewsFragment to any entry nothing else
     * matched. For example, an entry with type app and appType circle that fails every earlier
     * test gets LocalFlutterFragment with the circle channel name.
     */
    private BaseFragment createFragment(int position) {
        BaseFragment fragment;
        MenuEntity menuEntity = indicators.get(position);
        Bundle bundle = new Bundle();
        // mournStyle goes into every bundle, whatever fragment is chosen.
        bundle.putInt("mournStyle", menuEntity.mournStyle);
        if ("mp_focus".equals(menuEntity.slug)) {
            fragment = new AttentionFragment();
        } else if ("copyright".equals(menuEntity.type) ||
                "svideo".equals(menuEntity.layout)) {
            fragment = new CopyRightFragment();

        } else if ("immersive_video".equals(menuEntity.layout)) {
            //沉浸视频
            fragment = new ShortVideoChannelFragment();
        } else if ("app".equals(menuEntity.type) && "mpbolg".equals(menuEntity.appType)) {

            fragment = new BlogSelectMainFragment();

        } else if ("link".equals(menuEntity.type)) {
            fragment = new LinkFragment();
            // Plain link tabs load the entry's own link with no top bar. The naoce and service app
            // types below load URLs from APPConfig instead.
            bundle.putString("linkUrl", menuEntity.link);
            bundle.putBoolean("hasTop", false);
        } else if ("app".equals(menuEntity.type) && "naoce".equals(menuEntity.appType)) {
            fragment = new LinkFragment();
            bundle.putBoolean("hasTop", false);
            bundle.putString("linkUrl", APPConfig.getPoliticalUrl(context));
        } else if ("cascade".equals(menuEntity.type)) {
            if ("lbs".equals(menuEntity.layout)) {
                bundle.putBoolean("isScend", true);
                bundle.putInt("position", position);
                fragment = new LbsMenuFragment();
                // A non-empty name stored under LastLbsName plus the entry id replaces the entry's
                // name. An empty stored value keeps the original name.
                String lastLbsName = SharedPreferencesHelper.getInstance(context).getKeyStringValue("LastLbsName" + menuEntity.id, "");
                if (!StringUtils.isEmpty(lastLbsName)) {
                    menuEntity.name = lastLbsName;
                }
            } else if ("fly_card".equals(menuEntity.layout)) {
                fragment = new EmptyFragment();
            } else {
                fragment = new CascadeMenuFragment();
            }
        } else if ("timeline".equals(menuEntity.layout)) {
            fragment = new TimeLineFragment();
        } else if ("local_live".equals(menuEntity.layout)) {
            fragment = new LocalLiveHomeFragment();
        } else if ("waterfall_flow".equals(menuEntity.layout)) {
            //瀑布流
            fragment = new StaggeredGridFragment();
        } else if ("app".equals(menuEntity.type) && ("circle".equals(menuEntity.appType) || "dimim".equals(menuEntity.appType))) {
            fragment = new LocalFlutterFragment();
            // The four Flutter branches differ only in channel name; each passes menuLevel 1.
            bundle.putString("channelName", "circle.flutter.module.method.channel/plugin");
            bundle.putString("menuLevel", "1");
        } else if ("app".equals(menuEntity.type) && ("dejin".equals(menuEntity.appType) || "report".equals(menuEntity.appType))) {
            fragment = new LocalFlutterFragment();
            bundle.putString("channelName", "com.st.app/report");
            bundle.putString("menuLevel", "1");
        } else if ("app".equals(menuEntity.type) && ("ask-politics".equals(menuEntity.appType) || "wzList".equals(menuEntity.appType))) {
            fragment = new LocalFlutterFragment();
            bundle.putString("channelName", "com.st.app/ask_politics");
            bundle.putString("menuLevel", "1");
        } else if ("app".equals(menuEntity.type) && "fazak".equals(menuEntity.appType)) {
            fragment = new LocalFlutterFragment();
            bundle.putString("channelName", "com.st.app/legal_aid");
            bundle.putString("menuLevel", "1");
        } else if ("app".equals(menuEntity.type) && ("service".equals(menuEntity.appType) || "zoceh".equals(menuEntity.appType))) {
            fragment = new LinkFragment();
            bundle.putBoolean("hasTop", false);
            bundle.putString("linkUrl", APPConfig.getServiceUrl(context));
        } else if ("app".equals(menuEntity.type) && "maavd".equals(menuEntity.appType)) {
            //oa办公
            fragment = new OaMenuFragment();
        } else if (MenuStyle.isLive(menuEntity)) {
            // MenuStyle.isLive is consulted only after every explicit type and layout test has
            // failed.
            fragment = new LiveHomeFragment();
        } else if ("applet".equals(menuEntity.type)) {
            fragment = new EmptyFragment();
        } else {
            fragment = new NewsFragment();
        }
        // The common arguments are written after the branch ones. isShowMain is reset on the entry
        // itself, so the caller's MenuEntity objects are changed.
        menuEntity.isShowMain = 0;
        bundle.putSerializable("menuEntity", menuEntity);
        bundle.putString("postId", menuEntity.id);
        bundle.putInt("index", position);
        bundle.putBoolean("isFromMainFragment", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return indicators != null ? indicators.size() : 0;
    }

    @Override
    public BaseFragment getItem(int position) {
        // Returns the prebuilt instance; creating it here would break the shared indexing with
        // indicators.
        return baseFragments.get(position);
    }

    @Override
    public String getItemId(int position) {
        if (indicators != null) {
            // The id is the entry id with the position appended as text; for example, id "12" at
            // position 3 gives "123".
            return indicators.get(position).id + position;
        }
        return super.getItemId(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object fragment) {
        // A page matches a view only when that view is the fragment's own root view.
        return ((Fragment) fragment).getView() == view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
