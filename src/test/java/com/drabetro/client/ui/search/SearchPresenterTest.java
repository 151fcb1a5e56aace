/*
 * Tests SearchPresenter with the test class acting as its view. Each view callback stores its
 * argument in a field, and the tests wait on those fields changing. The class also subscribes to
 * LoginEvent to see the presenter's login result. Teardown unregisters from EventBus and clears
 * the one-key phone number so later tests get no login number.
 */
package com.drabetro.client.ui.search;

import static org.junit.Assert.*;

import com.drabetro.client.AppTest;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.data.model.SearchEntity;
import com.drabetro.client.event.LoginEvent;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.stub.onekey.OneKeyLoginClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

public class SearchPresenterTest extends AppTest implements SearchContract.ISearchView {
    private SearchPresenter presenter;
    private List<String> words;
    private SearchEntity found;
    /**
     * Boxed so that null means the follow call has not answered yet; follow() resets it before
     * each call.
     */
    private Boolean followed;
    public LoginEvent login;

    @Before
    public void attach() {
        presenter = new SearchPresenter(app);
        presenter.attachView(this);
        EventBus.getDefault().register(this);
    }

    @After
    public void detach() {
        EventBus.getDefault().unregister(this);
        // Clearing the number keeps a later test from logging in with this test's account.
        OneKeyLoginClient.phoneNumber = null;
    }

    @Subscribe
    public void on(LoginEvent e) {
        login = e;
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void getHotWordsResult(List<String> words) {
        this.words = words;
    }

    public void searchResult(SearchEntity entity) {
        found = entity;
    }

    public void followResult(int type, boolean success) {
        followed = success;
    }

    private boolean follow(int type) {
        followed = null;
        presenter.follow(type, "科技前沿");
        waitFor(() -> followed != null);
        return followed;
    }

    @Test
    public void hotWordsResultsFollowAndLogin() {
        presenter.newSearch(1, 20, "城市", "desc", 0);
        waitFor(() -> found != null);
        assertEquals(List.of("城市更新计划正式发布", "城市夜景航拍"), found.list.stream().map(n -> n.title).collect(Collectors.toList()));
        assertEquals("城市观察", found.accounts.get(0).mpName);
        presenter.getHotWords();
        waitFor(() -> words != null);
        assertEquals("城市", words.get(0));
        // Before any login, the follow call reports failure.
        assertFalse(follow(0));

        OneKeyLoginClient.phoneNumber = "13800000003";
        presenter.login();
        waitFor(() -> login != null);
        assertTrue(login.isLogin);
        assertEquals("13800000003", AccountUtils.getUserInfo(app).tel);
        // After login, type 0 follows the account on the server.
        assertTrue(follow(0));
        assertTrue(server.isFollowing("13800000003", "mp1002"));
        // Type 1 after a follow succeeds and leaves the server no longer following, so it acts as
        // an unfollow.
        assertTrue(follow(1));
        assertFalse(server.isFollowing("13800000003", "mp1002"));
    }

    @Test
    public void failuresReachTheViewAsNull() {
        // A non-null value is preset so the wait below can only pass once the empty-keyword search
        // reports null.
        found = new SearchEntity();
        presenter.newSearch(1, 20, "", "desc", 0);
        waitFor(() -> found == null);
        // With no one-key number set, login fails: no LoginEvent is posted and a toast is shown
        // instead.
        presenter.login();
        settle();
        assertNull(login);
        assertEquals("一键登录失败，请使用其他方式登录", ShadowToast.getTextOfLatestToast());
        // Pointing the local domain at a missing path makes the hot-words request fail; the
        // non-empty preset shows that the failure arrives as null.
        APPConfig.LOCAL_DOMAIN = server.baseUrl() + "/gone";
        words = List.of();
        presenter.getHotWords();
        waitFor(() -> words == null);
    }
}
