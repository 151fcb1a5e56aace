/*
 * Drives the personal home page activity against the test server. It covers the own page and
 * another user's page, the empty and overdue states with retry, following after a forced login,
 * the share chooser, and publish progress. Helpers log in through the one-click stub, open the
 * page and wait until its loading view leaves the loading text, and read screens back as strings
 * with shown. Static state is reset around each test: the stub phone number, the MenuListEntity
 * description, the EventBus registration and every opened activity controller.
 */
package com.drabetro.client.ui.blog.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drabetro.client.AppTest;
import com.drabetro.client.R;
import com.drabetro.client.config.APIConfig;
import com.drabetro.client.data.model.BlogReleaseEntity;
import com.drabetro.client.data.model.MenuListEntity;
import com.drabetro.client.event.AttentionEvent;
import com.drabetro.client.event.OneKeyFollowEvent;
import com.drabetro.client.manager.OneClickLoginHelper;
import com.drabetro.client.ui.blog.release.BlogReleaseService;
import com.drabetro.client.ui.blog.release.BlogReleaseServiceTest;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.stub.onekey.OneKeyLoginClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PersonalHomePageActivityTest extends AppTest {
    /**
     * Every controller opened by open, so tearDown can pause, stop and destroy each activity.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Number of OneKeyFollowEvents received while this test is registered; each successful follow
     * or unfollow adds one.
     */
    private int follows;

    @Before
    public void setUp() {
        // The description is static and feeds the share text fallback, so it is cleared before and
        // after each test.
        MenuListEntity.setDesc(null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        OneKeyLoginClient.phoneNumber = null;
        MenuListEntity.setDesc(null);
        EventBus.getDefault().unregister(this);
        // Runs after unregistering, so no activity is left alive for the next test.
        opened.forEach(c -> c.pause().stop().destroy());
    }

    @Subscribe
    public void onFollow(OneKeyFollowEvent event) {
        follows++;
    }

    /** Texts of the visible TextViews under v, each followed by '|'. */
    static String shown(View v) {
        // A null or non-visible view gives an empty string, so an empty result means nothing is
        // shown. Example: a group with a visible TextView reading 关注 and a gone one gives "关注|".
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        // Any view that is neither a TextView nor a ViewGroup adds nothing, because the loop
        // condition fails at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(shown(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private void login(String phone) {
        OneKeyLoginClient.phoneNumber = phone;
        // A bare Activity is enough to host the one-click login.
        OneClickLoginHelper.login(Robolectric.buildActivity(Activity.class).setup().get());
        waitFor(() -> AccountUtils.isLogin(app));
    }

    /** Opens the page and waits until it leaves its loading state. */
    private PersonalHomePageActivity open(String blogId) {
        Intent intent = new Intent(app, PersonalHomePageActivity.class);
        // Without a blogId, the page that opens is the logged-in user's own, as
        // ownPageHasTwoTabsAnotherPageOne uses it.
        if (blogId != null) intent.putExtra("blogId", blogId);
        ActivityController<PersonalHomePageActivity> c = Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup();
        opened.add(c);
        View loading = c.get().findViewById(R.id.loadingView);
        String busy = app.getString(R.string.base_loading) + "|";
        // The wait ends once the loading view shows anything other than exactly the loading text:
        // either nothing (loaded) or an error text such as the retry or overdue message.
        waitFor(() -> !shown(loading).equals(busy));
        return c.get();
    }

    private String tab(PersonalHomePageActivity a, int i) {
        // Renders tab i's fragment view. Before that view exists, shown gives "", so a waitFor
        // around tab just keeps polling.
        return shown(((PersonalHomePageAdapter) ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter()).getItem(i).getView());
    }

    @Test
    public void ownPageHasTwoTabsAnotherPageOne() {
        login("13800000001");
        PersonalHomePageActivity own = open(null);
        ViewPager pager = own.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("活动", pager.getAdapter().getPageTitle(1));
        assertEquals("", shown(own.findViewById(R.id.loadingView)));
        // Name, description, works count and fans are concatenated in that order.
        assertEquals("城市观察|关注城市发展与民生|1|1|", shown(own.findViewById(R.id.tvBlogName)) + shown(own.findViewById(R.id.tvBlogDesc))
                + shown(own.findViewById(R.id.tvWorksNum)) + shown(own.findViewById(R.id.tvFans)));
        // The own page hides the follow button; another user's page shows it.
        assertEquals(View.GONE, own.findViewById(R.id.rlFollow).getVisibility());
        // The second tab of the own page has no items, so it shows the empty text.
        waitFor(() -> tab(own, 0).contains("早高峰实录|") && tab(own, 1).equals("暂无内容|"));

        PersonalHomePageActivity other = open("mp1002");
        assertEquals(1, ((ViewPager) other.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("科技前沿|2|2|", shown(other.findViewById(R.id.tvBlogName)) + shown(other.findViewById(R.id.tvWorksNum)) + shown(other.findViewById(R.id.tvFans)));
        assertEquals("关注|", shown(other.findViewById(R.id.rlFollow)));
        waitFor(() -> tab(other, 0).equals("芯片是怎样造出来的|新能源汽车测评|"));
    }

    @Test
    public void emptyAndOverdueViewsWithRetry() {
        PersonalHomePageActivity unknown = open("mp9999");
        // An unknown blog id leaves the loading view on its empty-with-retry text.
        assertEquals("暂无内容，点击重试|", shown(unknown.findViewById(R.id.loadingView)));
        // Nothing to share or follow without the page's data, and no login flow either.
        OneKeyLoginClient.phoneNumber = "13800000001";
        unknown.findViewById(R.id.ivMore).performClick();
        unknown.findViewById(R.id.rlFollow).performClick();
        // settle lets any pending work run, so the checks below see that neither tap started an
        // activity or a login.
        settle();
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertFalse(AccountUtils.isLogin(app));

        login("13800000003");
        PersonalHomePageActivity own = open(null);
        View loading = own.findViewById(R.id.loadingView);
        // An overdue page shows only the overdue text and leaves the name blank.
        assertEquals("记者身份已过期，暂时无法查看|", shown(loading));
        assertEquals("", ((TextView) own.findViewById(R.id.tvBlogName)).getText().toString());
        // Once the server flag is cleared, tapping the loading view retries the load, and this
        // time it succeeds.
        server.setBlogOverdue("mp1003", false);
        loading.performClick();
        waitFor(() -> shown(loading).isEmpty());
        assertEquals("旧闻记者站", ((TextView) own.findViewById(R.id.tvBlogName)).getText().toString());
    }

    @Test
    public void followLogsInFirstThenFollowsAndUnfollows() {
        // The stub has a phone number but nobody is logged in, so the first tap logs in instead of
        // following.
        OneKeyLoginClient.phoneNumber = "13800000001";
        PersonalHomePageActivity a = open("mp1002");
        View follow = a.findViewById(R.id.rlFollow);
        follow.performClick();
        waitFor(() -> AccountUtils.isLogin(app));
        settle();
        // The login tap sends no follow request, and the button still offers to follow.
        assertFalse(server.requests().contains("POST " + APIConfig.API_BLOG_FOLLOW));
        assertEquals("关注|", shown(follow));

        follow.performClick();
        waitFor(() -> shown(follow).equals("已关注|"));
        assertTrue(server.isFollowing("13800000001", "mp1002"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The follow is confirmed three ways: the server state, the toast and one
        // OneKeyFollowEvent.
        assertEquals(1, follows);
        follow.performClick();
        waitFor(() -> shown(follow).equals("关注|"));
        assertFalse(server.isFollowing("13800000001", "mp1002"));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals(2, follows);

        // An AttentionEvent updates the button with no request. It is checked without waiting, so
        // the update happens within post.
        EventBus.getDefault().post(new AttentionEvent(true));
        assertEquals("已关注|", shown(follow));
        follow.performClick();
        // The next tap therefore unfollows, which is the third toggle event.
        waitFor(() -> follows == 3);
        assertEquals("关注|", shown(follow));
    }

    @Test
    public void shareOpensChooserWithFallbacks() {
        PersonalHomePageActivity a = open("mp1001");
        Intent send = share(a);
        assertEquals("城市观察", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is the name, the description and the page link, one per line.
        assertEquals("城市观察\n关注城市发展与民生\n" + server.baseUrl() + "/davmu/mp?id=mp1001", send.getStringExtra(Intent.EXTRA_TEXT));
        // The shared image is the page's picture on the server, carried in the clip data.
        assertEquals(server.baseUrl() + "/files/mp1001.png", send.getClipData().getItemAt(0).getUri().toString());

        PersonalHomePageActivity b = open("mp1002");
        // For mp1002 the middle line is a fixed fallback until MenuListEntity holds a description,
        // which then takes its place.
        assertTrue(share(b).getStringExtra(Intent.EXTRA_TEXT).contains("\n精彩内容尽在示例资讯\n"));
        MenuListEntity.setDesc("栏目描述");
        assertTrue(share(b).getStringExtra(Intent.EXTRA_TEXT).contains("\n栏目描述\n"));
    }

    private Intent share(Activity a) {
        a.findViewById(R.id.ivMore).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The more button starts a chooser; the send intent it wraps is what the share checks
        // inspect.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void releaseEventsMoveProgressAndPublishRefreshesTabs() throws Exception {
        login("13800000001");
        PersonalHomePageActivity a = open(null);
        View progress = a.findViewById(R.id.blogReleaseProgressView);
        BlogReleaseEntity e = new BlogReleaseEntity();
        e.progress = 40;
        EventBus.getDefault().post(e);
        // A progress event without isUpdate leaves the progress view blank.
        assertEquals("", shown(progress));
        e.isUpdate = true;
        EventBus.getDefault().post(e);
        // The same entity is posted again after each change; with isUpdate set it shows the
        // percent, 40 here.
        assertEquals("正在发布 40%|", shown(progress));
        e.failed = true;
        EventBus.getDefault().post(e);
        assertEquals("发布失败|", shown(progress));

        // Both files must exist, since a missing cover fails the release, as
        // BlogReleaseServiceTest shows.
        File dir = app.getExternalFilesDir("drabetro");
        Files.write(new File(dir, "c.jpg").toPath(), new byte[64]);
        Files.write(new File(dir, "v.mp4").toPath(), new byte[4096]);
        BlogReleaseEntity job = new BlogReleaseEntity();
        job.title = "夜跑打卡";
        job.thumbnail = dir + "/c.jpg";
        job.videoUrl = dir + "/v.mp4";
        job.isUpdate = true;
        Robolectric.buildService(BlogReleaseService.class, new Intent().putExtra("BlogReleaseEntity", job)).create().startCommand(0, 1);
        // After the publish, the new work heads the first tab and also appears in the second.
        waitFor(() -> tab(a, 0).startsWith("夜跑打卡|") && tab(a, 1).contains("夜跑打卡|"));
        assertEquals("发布成功|", shown(progress));
    }
}
