/*
 * Robolectric tests of the launch screen and StartPresenter. Launching SplashActivity is expected
 * to load the menu, password settings and agreement, and to give the splash pager one page per
 * saved home-screen menu. The presenter tests attach a java.lang.reflect.Proxy as the view, which
 * records the view methods called and their arguments. They cover a session token the server has
 * expired being renewed and the menu retried. They also cover replies that are not JSON, or are a
 * 401 without a token, each reaching the view exactly once.
 */
package com.drabetro.client.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.client.AppTest;
import com.drabetro.client.R;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.config.AppData;
import com.drabetro.client.data.LoginRequest;
import com.drabetro.client.data.model.MenuEntity;
import com.drabetro.client.data.model.MenuListEntity;
import com.drabetro.client.ui.main.MainNewsAdapter;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.config.TokenEvent;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SplashActivityTest extends AppTest {
    /**
     * Filled by onToken only while this test instance is registered on EventBus.
     */
    private final List<String> tokens = new ArrayList<>();

    @Subscribe
    public void onToken(TokenEvent event) {
        tokens.add(event.token);
    }

    /**
     * Waits until the pager has an adapter, after which callers read the saved menu.
     */
    private SplashActivity launch() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.splashPager);
        waitFor(() -> pager.getAdapter() != null);
        return activity;
    }

    @Test
    public void launchLoadsMenuAndShowsHomeChannels() {
        SplashActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.splashPager);
        int saved = AppData.getInstance().getHomeScreenMenuSet(activity).size();
        assertFalse(saved == 0);
        assertEquals(saved, pager.getAdapter().getCount());
        // Password settings arrive asynchronously, so the test waits for length_min 8 before
        // checking complexity 2.
        waitFor(() -> AppData.getInstance().getPasswordSettings(activity).length_min == 8);
        assertEquals(2, AppData.getInstance().getPasswordSettings(activity).complexity);
        TextView agreement = activity.findViewById(R.id.splashAgreement);
        // Only logs what the screen shows; it asserts nothing.
        System.out.println("Launch screen: agreement=" + agreement.getText() + " ad="
                + ((TextView) activity.findViewById(R.id.splashAd)).getText() + " channels="
                + AppData.getInstance().getHomeScreenMenuSet(activity).stream().map(m -> m.name).collect(java.util.stream.Collectors.toList()));
        // 本地 loads its channels as 推荐's neighbour; moving two pages away and back shows them again.
        Fragment local = ((MainNewsAdapter) pager.getAdapter()).getItem(1);
        // Waits until the 本地 page has child fragments, meaning its channels have loaded.
        waitFor(() -> !local.getChildFragmentManager().getFragments().isEmpty());
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(2, false);
        // Back on page 2, the 本地 page is a neighbour again. Its frame is expected to hold exactly
        // one ViewPager, whose first channel is 北京.
        ViewGroup frame = local.requireView().findViewById(R.id.viewPagerFrame);
        waitFor(() -> frame.getChildCount() == 1);
        Fragment channel = ((MainNewsAdapter) ((ViewPager) frame.getChildAt(0)).getAdapter()).getItem(0);
        waitFor(channel::isAdded);
        assertEquals("北京", ((MenuEntity) channel.requireArguments().getSerializable("menuEntity")).name);
    }

    @Test
    public void launchWithExpiredStoredTokenShowsAgreementAndCachesPolicy() {
        String[] signedIn = {null};
        LoginRequest.getInstance(app).anonymousLogin(r -> signedIn[0] = r);
        waitFor(() -> signedIn[0] != null);
        // The anonymous sign-in stored a token, and expiring it on the server means the launch
        // starts with an expired session.
        server.expireToken(AccountUtils.getToken(app));
        SplashActivity activity = launch();
        TextView agreement = activity.findViewById(R.id.splashAgreement);
        // The agreement text and the cached policy (length 8 to 20, two character kinds) are both
        // expected despite the expired token.
        waitFor(() -> agreement.length() > 0 && AppData.getInstance().getPasswordSettings(activity).length_min == 8);
        assertEquals(20, AppData.getInstance().getPasswordSettings(activity).length_max);
        assertEquals(2, AppData.getInstance().getPasswordSettings(activity).complexity);
    }

    @Test
    public void expiredTokenIsRenewedAndMenuRetried() {
        SplashActivity activity = launch();
        String old = AccountUtils.getToken(activity);
        server.expireToken(old);
        List<Object> menus = new ArrayList<>();
        StartPresenter presenter = new StartPresenter(activity);
        // The handler returns null for every view method and records only getMenuListResult.
        presenter.attachView((StartContract.IStartView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{StartContract.IStartView.class}, (p, m, args) -> {
                    if (m.getName().equals("getMenuListResult")) {
                        // The parsed menu, its personalised navs included, can be put in a bundle.
                        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(args[1]);
                        // Records the first argument and whether appInfo is set; the single
                        // expected entry is "true true".
                        menus.add(args[0] + " " + (((MenuListEntity) args[1]).appInfo != null));
                    }
                    return null;
                }));
        // Registered only around the call, so the renewal's TokenEvent is caught; the finally
        // unregisters even when the wait fails.
        EventBus.getDefault().register(this);
        try {
            presenter.getMenuList();
            waitFor(() -> !menus.isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        String fresh = AccountUtils.getToken(activity);
        assertNotEquals(old, fresh);
        assertTrue(server.isTokenValid(fresh));
        // Exactly one TokenEvent is expected, carrying the renewed token that is also stored and
        // given to CloudBlobRequest.
        assertEquals(List.of(fresh), tokens);
        assertEquals(fresh, CloudBlobRequest.getInstance().getToken());
        assertEquals(List.of("true true"), menus);
    }

    @Test
    public void brokenOrTokenlessRepliesReachTheViewOnce() throws Exception {
        // The handler reads this reply on each request; it starts as a body that is not JSON.
        String[] reply = {"<html>"};
        // Port 0 binds a free loopback port.
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", ex -> {
            byte[] bytes = reply[0].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        other.start();
        // Points the presenter's requests at this local server.
        APPConfig.LOCAL_DOMAIN = "http://127.0.0.1:" + other.getAddress().getPort();
        List<String> calls = new ArrayList<>();
        StartPresenter presenter = new StartPresenter(app);
        presenter.attachView((StartContract.IStartView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{StartContract.IStartView.class}, (p, m, args) -> {
                    calls.add(m.getName());
                    return null;
                }));
        try {
            presenter.getMenuList();
            presenter.getStartAd(1, 1);
            presenter.getStartAdGroup(2, 2);
            // settle() runs before the check so that a duplicate callback would be counted.
            // Sorting makes the check independent of reply order.
            waitFor(() -> calls.size() >= 3);
            settle();
            Collections.sort(calls);
            assertEquals(List.of("getMenuListResult", "startAdResult", "startAdResult"), calls);

            // A 401 that brings no new token is reported like any other refusal.
            reply[0] = "{\"code\":401,\"data\":{}}";
            calls.clear();
            presenter.getMenuList();
            waitFor(() -> !calls.isEmpty());
            settle();
            assertEquals(List.of("getMenuListResult"), calls);
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            other.stop(0);
        }
    }
}
