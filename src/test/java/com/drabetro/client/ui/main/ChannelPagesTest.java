/*
 * Checks how MainNewsAdapter and ReporterMainAdapter choose a fragment class and arguments for
 * each kind of menu entry. It then shows two channel pages in a bare AppCompatActivity: the blog
 * channel with its reporter tabs, and the location channel that picks a city sub-channel. setUp
 * fills menus and expect in parallel through rule, so index i of both describes the same entry and
 * pager position; checkRules walks them together. The tests set the location state themselves: a
 * saved name, a simulated GPS fix and APPConfig.LOCAL_DOMAIN. picks collects the
 * ContributeFragmentSubEvents posted while the test is registered.
 */
package com.drabetro.client.ui.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.client.AppTest;
import com.drabetro.client.R;
import com.drabetro.client.base.BaseFragment;
import com.drabetro.client.base.LazyFragmentPagerAdapter;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.data.model.MenuEntity;
import com.drabetro.client.event.ContributeFragmentSubEvent;
import com.drabetro.client.event.LbsChangeEvent;
import com.drabetro.client.flutter.LocalFlutterFragment;
import com.drabetro.client.ui.blog.attention.AttentionFragment;
import com.drabetro.client.ui.blog.select.BlogSelectMainFragment;
import com.drabetro.client.ui.cascademenu.CascadeMenuFragment;
import com.drabetro.client.ui.contribute.ReporterMainAdapter;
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
import com.drabetro.client.utils.Helper.LocationHelper;
import com.drabetro.client.view.loading.LoadingView;
import com.drabetro.client.view.viewpager.NoScrollSlideViewPager;
import com.drabetro.common.SharedPreferencesHelper;
import com.drabetro.ctmediacloud.config.RecreateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 19-21: the channel adapters' choice rules, the blog channel and the location channels. */
public class ChannelPagesTest extends AppTest {
    /**
     * The Flutter channel expected for the circle and dimim entries.
     */
    private static final String CIRCLE = "circle.flutter.module.method.channel/plugin";
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity act;
    private final List<MenuEntity> menus = new ArrayList<>();
    /** Per entry: fragment class, then an argument key and its value (or nulls). */
    private final List<Object[]> expect = new ArrayList<>();
    private final List<ContributeFragmentSubEvent> picks = new ArrayList<>();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        act = controller.get();
        EventBus.getDefault().register(this);
        // Entry 5 is the lbs cascade with id "5", so the name saved under LastLbsName5 is expected
        // to replace its name n5.
        SharedPreferencesHelper.getInstance(app).saveKey("LastLbsName5", "深圳");
        String h5 = server.baseUrl();
        // Order matters: rule i becomes entry i. The reporter test overrides rows 2 (immersive
        // video), 5 (lbs) and 27 (the mp_focus news entry).
        rule(CopyRightFragment.class, "copyright", null, null, null, null);
        rule(CopyRightFragment.class, "news", "svideo", null, null, null);
        rule(ShortVideoChannelFragment.class, "news", "immersive_video", null, "isFormMainFragment", true);
        rule(BlogSelectMainFragment.class, "app", null, "mpbolg", null, null);
        rule(LinkFragment.class, "link", null, null, "linkUrl", "/davmu/x");
        rule(LbsMenuFragment.class, "cascade", "lbs", null, "isScend", false);
        rule(EmptyFragment.class, "cascade", "fly_card", null, null, null);
        rule(CascadeMenuFragment.class, "cascade", "normal", null, null, null);
        rule(TimeLineFragment.class, "news", "timeline", null, null, null);
        rule(LocalLiveHomeFragment.class, "news", "local_live", null, null, null);
        rule(StaggeredGridFragment.class, "news", "waterfall_flow", null, null, null);
        rule(LocalFlutterFragment.class, "app", null, "circle", "channelName", CIRCLE);
        rule(LocalFlutterFragment.class, "app", null, "dimim", "channelName", CIRCLE);
        rule(LocalFlutterFragment.class, "app", null, "dejin", "channelName", "com.st.app/report");
        rule(LocalFlutterFragment.class, "app", null, "report", "channelName", "com.st.app/report");
        rule(LocalFlutterFragment.class, "app", null, "ask-politics", "channelName", "com.st.app/ask_politics");
        rule(LocalFlutterFragment.class, "app", null, "wzList", "channelName", "com.st.app/ask_politics");
        rule(LocalFlutterFragment.class, "app", null, "fazak", "channelName", "com.st.app/legal_aid");
        rule(LinkFragment.class, "app", null, "service", "linkUrl", h5 + "/davmu/nav");
        rule(LinkFragment.class, "app", null, "zoceh", "linkUrl", h5 + "/davmu/nav");
        rule(LinkFragment.class, "app", null, "naoce", "linkUrl", h5 + "/davmu/political");
        rule(OaMenuFragment.class, "app", null, "maavd", null, null);
        rule(LiveHomeFragment.class, "live", null, null, null, null);
        rule(LiveHomeFragment.class, "news", "live", null, null, null);
        rule(LiveHomeFragment.class, "app", null, "live", null, null);
        rule(EmptyFragment.class, "applet", null, null, null, null);
        rule(NewsFragment.class, "news", "normal", null, null, null);
        // Entry 27 has no layout but a slug; the home adapter gives it a NewsFragment, the
        // reporter adapter an AttentionFragment.
        rule(NewsFragment.class, "news", null, null, null, null).slug = "mp_focus";
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Tears down the host activity created in setUp.
        controller.pause().stop().destroy();
    }

    @Subscribe
    public void onPick(ContributeFragmentSubEvent event) {
        picks.add(event);
    }

    private MenuEntity rule(Class<?> cls, String type, String layout, String appType, String key, Object value) {
        // The id is the list index and the name is n plus that index, which checkRules compares
        // with postId and the entity's name.
        MenuEntity m = new MenuEntity(String.valueOf(menus.size()), "n" + menus.size());
        m.type = type;
        m.layout = layout;
        m.appType = appType;
        m.link = "/davmu/x";
        // Each argument bundle is expected to carry mournStyle 2, and its entity is expected to
        // have isShowMain 0 even though it is set to 1 here.
        m.mournStyle = 2;
        // Shared link for every entry; the link-type entry 4 expects exactly this as its linkUrl.
        m.isShowMain = 1;
        menus.add(m);
        expect.add(new Object[]{cls, key, value});
        return m;
    }

    private void checkRules(LazyFragmentPagerAdapter adapter, boolean fromMain) {
        assertEquals(menus.size(), adapter.getCount());
        for (int i = 0; i < menus.size(); i++) {
            Object[] e = expect.get(i);
            Fragment f = adapter.getItem(i);
            Bundle b = f.getArguments();
            assertEquals("entry " + i, e[0], f.getClass());
            // A null key skips the argument check for that entry.
            if (e[1] != null) assertEquals("entry " + i, e[2], b.get((String) e[1]));
            if (e[0] == LocalFlutterFragment.class) assertEquals("1", b.getString("menuLevel"));
            // The default is true, so a missing hasTop fails this check.
            if (e[0] == LinkFragment.class) assertFalse(b.getBoolean("hasTop", true));
            MenuEntity m = (MenuEntity) b.getSerializable("menuEntity");
            assertEquals(String.valueOf(i), b.getString("postId"));
            // Only entry 5 takes the saved location name.
            assertEquals(i == 5 ? "深圳" : "n" + i, m.name);
            assertEquals(0, m.isShowMain);
            assertEquals(2, b.getInt("mournStyle"));
            assertEquals(i, b.getInt("index"));
            assertEquals(fromMain, b.getBoolean("isFromMainFragment"));
        }
    }

    @Test
    public void homeAdapterChoosesEachPage() {
        checkRules(new MainNewsAdapter(act, act.getSupportFragmentManager(), menus, true), true);
    }

    @Test
    public void reporterAdapterChoosesEachPage() {
        // In the reporter adapter, entry 2 loses isFormMainFragment, entry 5 gets isScend true and
        // entry 27 becomes AttentionFragment.
        expect.get(2)[1] = null;
        expect.get(5)[2] = true;
        expect.get(27)[0] = AttentionFragment.class;
        ReporterMainAdapter adapter = new ReporterMainAdapter(act, act.getSupportFragmentManager(), menus);
        checkRules(adapter, false);
        // Entry 5 also gets a position argument equal to its index.
        assertEquals(5, adapter.getItem(5).getArguments().getInt("position"));
        assertNull(adapter.getItem(2).getArguments().get("isFormMainFragment"));
    }

    /**
     * Depth-first search that includes the view itself. A null view, or no match, gives null, so
     * waitFor can poll before the fragment has a view.
     */
    private <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) return cls.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    /** A channel page as the home adapter makes it (at pager position 1), shown in the activity. */
    private BaseFragment show(String id, String type, String layout, String appType) {
        MenuEntity m = new MenuEntity(id, "频道");
        m.type = type;
        m.layout = layout;
        m.appType = appType;
        m.trackId = "t" + id;
        // A placeholder entry first puts the channel at pager position 1. Its trackId, t plus the
        // id, is later expected as the stat event's tid.
        BaseFragment f = new MainNewsAdapter(act, act.getSupportFragmentManager(),
                Arrays.asList(new MenuEntity("101", "推荐"), m)).getItem(1);
        // commitNow attaches the fragment at once, so its view can be searched right away.
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    @Test
    public void blogChannelLoadsReporterPages() {
        BaseFragment page = show("105", "app", null, "mpbolg");
        // The reporter pages come from the server, so the inner pager shows up only later.
        waitFor(() -> find(page.getView(), ViewPager.class) != null);
        ViewPager pager = find(page.getView(), ViewPager.class);
        ReporterMainAdapter adapter = (ReporterMainAdapter) pager.getAdapter();
        // The tab strip is the scroll view's first child, with one tab view per page.
        ViewGroup tabs = (ViewGroup) find(page.getView(), HorizontalScrollView.class).getChildAt(0);
        String[] names = {"关注", "精选", "直播", "投稿须知"};
        List<Class<?>> classes = Arrays.asList(AttentionFragment.class, NewsFragment.class, LiveHomeFragment.class, LinkFragment.class);
        assertEquals(names.length, adapter.getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            assertEquals(classes.get(i), adapter.getItem(i).getClass());
            // Every sub-menu points back to the channel's id as its parent.
            assertEquals("105", ((MenuEntity) adapter.getItem(i).getArguments().getSerializable("menuEntity")).parentId);
        }
        assertEquals(server.baseUrl() + "/davmu/guide", adapter.getItem(3).getArguments().getString("linkUrl"));
        // Page 0 is attached as soon as the channel is shown.
        assertTrue(adapter.getItem(0).isAdded());
        tabs.getChildAt(2).performClick();
        // Tapping tab 2 attaches that page, moves the pager and moves the selection away from tab
        // 0.
        waitFor(() -> adapter.getItem(2).isAdded());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected() && !tabs.getChildAt(0).isSelected());
    }

    @Test
    public void locationChannelsPickSwitchAndRetry() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.53);
        fix.setLongitude(113.93);
        fix.setTime(System.currentTimeMillis());
        // A GPS fix with permission granted and the provider enabled.
        shadowOf(manager).simulateLocation(fix);
        // Requests against this path get nothing usable, so the first load ends on the no-content
        // text without a sub-pager.
        APPConfig.LOCAL_DOMAIN = server.baseUrl() + "/gone";
        BaseFragment page = show("102", "cascade", "lbs", null);
        LoadingView loading = find(page.getView(), LoadingView.class);
        String noContent = act.getString(R.string.base_no_content);
        waitFor(() -> noContent.contentEquals(find(loading, TextView.class).getText()));
        assertNull(find(page.getView(), NoScrollSlideViewPager.class));
        APPConfig.LOCAL_DOMAIN = server.baseUrl();
        // With the domain restored, tapping the loading view retries the load.
        loading.performClick();
        waitFor(() -> !picks.isEmpty());
        // A system fix carries no area code, so the first entry with a geo code is taken.
        assertEquals(22.53, LocationHelper.getInstance().getLocationInfo().getLatitude(), 1e-6);
        assertEquals(View.GONE, loading.getVisibility());
        // The first pick is position 0, 北京, with isShowAdd set.
        assertTrue(checkPick(page, 0, "北京").isShowAdd);
        MainNewsAdapter children = (MainNewsAdapter) find(page.getView(), NoScrollSlideViewPager.class).getAdapter();
        // Five city sub-channels. Each carries index 1, the channel's position in the home
        // adapter, the isFromLbsFragment flag and the channel id as parent.
        assertEquals(5, children.getCount());
        assertEquals(1, children.getItem(4).getArguments().getInt("index"));
        assertTrue(children.getItem(4).getArguments().getBoolean("isFromLbsFragment"));
        assertEquals("102", ((MenuEntity) children.getItem(4).getArguments().getSerializable("menuEntity")).parentId);

        // An empty area code with id 204 selects by id: position 3, 深圳. The choice is saved under
        // keys suffixed with the channel id 102.
        EventBus.getDefault().post(new LbsChangeEvent("", "204"));
        checkPick(page, 3, "深圳");
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(app);
        assertEquals("204", prefs.getKeyStringValue("LastLbsId102", ""));
        assertEquals("深圳", prefs.getKeyStringValue("LastLbsName102", ""));
        // The first entry whose code is the city's or its province's wins.
        EventBus.getDefault().post(new LbsChangeEvent("440305", ""));
        checkPick(page, 2, "广东");
        // An area code that matches no entry, with a saved id that is gone, takes the first entry.
        LocationHelper.getInstance().getLocationInfo().setAdCode("990101");
        // A saved id that matches no entry.
        prefs.saveKey("LastLbsId102", "299");
        EventBus.getDefault().post(new RecreateEvent());
        // The channel rebuilds and falls back to position 0, leaving the stored area code
        // unchanged.
        waitFor(() -> find(page.getView(), NoScrollSlideViewPager.class).getCurrentItem() == 0);
        assertEquals("990101", LocationHelper.getInstance().getLocationInfo().getAdCode());

        page.onTabResumeFragment();
        // Resuming the tab reports a stat event tagged with the channel's track id, t102.
        waitFor(() -> server.statEvents().stream().anyMatch(e -> "t102".equals(e.getString("tid"))));
        page.onTabPauseFragment();
    }

    private ContributeFragmentSubEvent checkPick(BaseFragment page, int position, String name) {
        waitFor(() -> picks.size() > 0);
        // Takes and removes the newest pick, so each call checks the pick made since the previous
        // one.
        ContributeFragmentSubEvent pick = picks.remove(picks.size() - 1);
        assertEquals(position, pick.position);
        assertEquals(name, pick.name);
        assertEquals("102", pick.id);
        assertEquals(5, pick.menuEntities.size());
        ViewPager pager = find(page.getView(), NoScrollSlideViewPager.class);
        assertEquals(position, pager.getCurrentItem());
        // Waits until the chosen sub-page is attached, not only selected.
        waitFor(() -> ((MainNewsAdapter) pager.getAdapter()).getItem(position).isAdded());
        return pick;
    }
}
