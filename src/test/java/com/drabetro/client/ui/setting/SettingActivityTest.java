/*
 * Robolectric tests for SettingActivity against the test server. Accounts are logged in through
 * LoginRequest's one-key call and saved the way the app saves them. RefreshUserInfoEvent posts
 * redraw the open screen without rebuilding it. Helpers click rows and return the started intent,
 * and they find dialog or page views by their exact text. The tests cover the account rows as
 * login state and the static identity config change, the password-code flow, the agreement pages,
 * the setting screens, the push switch following the notification permission, and logout followed
 * by anonymous sign-in. Teardown unregisters from EventBus and destroys the screen when a test
 * opened one.
 */
package com.drabetro.client.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSON;
import com.drabetro.client.AppTest;
import com.drabetro.client.R;
import com.drabetro.client.data.LoginRequest;
import com.drabetro.client.data.MainRequest;
import com.drabetro.client.data.model.MenuListEntity;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.event.LoginEvent;
import com.drabetro.client.event.RefreshUserInfoEvent;
import com.drabetro.client.ui.login.RetrievePasswordActivity;
import com.drabetro.client.ui.mine.CancelAccountNoticeActivity;
import com.drabetro.client.ui.mine.FontSettingActivity;
import com.drabetro.client.ui.mine.LanguageSwitchActivity;
import com.drabetro.client.ui.mine.NetPlaySettingActivity;
import com.drabetro.client.ui.mine.PrivacyActivity;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.stub.push.PushClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingActivityTest extends AppTest {
    private static final String PHONE = "13800000001";
    private ActivityController<SettingActivity> screen;
    /**
     * Snapshot of the login state taken when a LoginEvent arrives: the isLogin flag, the stored
     * user and the blob token.
     */
    private List<Object> loggedOut;

    @Subscribe
    public void onLogin(LoginEvent event) {
        // Capturing inside the handler records the state at the moment the event is posted, before
        // the anonymous sign-in saves a user again.
        loggedOut = Arrays.asList(event.isLogin, AccountUtils.getUserInfo(app), CloudBlobRequest.getInstance().getToken());
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        // The screen stays null in tests that never open it.
        if (screen != null) screen.pause().stop().destroy();
    }

    /** One-key login of a seeded account through the server, saved as the app saves it. */
    private UserInfo login(String phone) {
        String[] answer = new String[1];
        LoginRequest.getInstance(app).oneKeyLogin("carrier-" + phone, r -> answer[0] = r);
        waitFor(() -> answer[0] != null);
        UserInfo user = UserInfo.userFromJSON(JSON.parseObject(answer[0]).getJSONObject("data"));
        AccountUtils.saveUserInfo(app, user);
        CloudBlobRequest.getInstance().setToken(user.token);
        return user;
    }

    private SettingActivity open() {
        screen = Robolectric.buildActivity(SettingActivity.class).setup();
        return screen.get();
    }

    private Intent click(int id) {
        screen.get().findViewById(id).performClick();
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    private static View byText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches substrings regardless of case, so
        // only an exact text match is accepted here; each match is assumed to be a TextView.
        for (View v : found) if (text.equals(((TextView) v).getText().toString())) return v;
        throw new AssertionError("nothing shows " + text);
    }

    /** Checks the confirm dialog's title and taps its confirm button. */
    private void confirm(String title) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        byText(dialog, title);
        byText(dialog, app.getString(R.string.confirm)).performClick();
    }

    private String text(int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    private void assertRows(int visibility) {
        // These five rows all share one visibility that follows the login state.
        for (int id : new int[]{R.id.rlModifyPassword, R.id.rlBindMobile, R.id.tvLoginOut, R.id.llCancellation, R.id.tvPrivacyPolicyGap}) {
            assertEquals(visibility, screen.get().findViewById(id).getVisibility());
        }
    }

    @Test
    public void accountRowsFollowLoginStateAndIdentityConfig() {
        String[] menu = new String[1];
        MainRequest.getInstance(app).getAppMenuList(r -> menu[0] = r);
        waitFor(() -> menu[0] != null);
        // The menu list is loaded first because parsing it fills the static identityConfig that
        // the screen reads.
        MenuListEntity.createMenuListEntityFromJson(JSON.parseObject(menu[0]).getJSONObject("data"), app);
        login(PHONE);
        open();
        assertRows(View.VISIBLE);
        // Masking keeps the first three and last four digits: 13800000001 is shown as 138****0001.
        assertEquals("138****0001", text(R.id.tvMobileNum));
        assertEquals(app.getString(R.string.no_authentication), text(R.id.tvNniaState));
        assertEquals(SfzComfitActivity.class.getName(), click(R.id.rlBindNnia).getComponent().getClassName());

        // The second seeded account is already identity-verified; the refresh event redraws the
        // open screen.
        login("13800000002");
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        assertEquals("138****0002", text(R.id.tvMobileNum));
        assertEquals(app.getString(R.string.already_authentication), text(R.id.tvNniaState));
        Intent state = click(R.id.rlBindNnia);
        assertEquals(SfzStateActivity.class.getName(), state.getComponent().getClassName());
        assertTrue(state.getBooleanExtra("isIdentity", false));

        // With identity disabled, the account rows stay visible but the identity row is hidden.
        MenuListEntity.identityConfig.enable = false;
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        MenuListEntity.identityConfig.enable = true; // the static config outlives the test
        assertRows(View.VISIBLE);
        assertEquals(View.GONE, screen.get().findViewById(R.id.rlBindNnia).getVisibility());

        // Clearing the stored user hides every account row as well as the identity row.
        AccountUtils.clearUserInfo(app);
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        assertRows(View.GONE);
        assertEquals(View.GONE, screen.get().findViewById(R.id.rlBindNnia).getVisibility());
    }

    @Test
    public void modifyPasswordSendsCodeAndOpensRetrieveScreen() {
        UserInfo user = login(PHONE);
        open();
        screen.get().findViewById(R.id.rlModifyPassword).performClick();
        confirm(app.getString(R.string.send_code, "138****0001"));
        // The code is sent asynchronously, so the retrieve screen only starts once the server has
        // answered.
        waitFor(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(RetrievePasswordActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isModify", false));
        assertEquals(PHONE, intent.getStringExtra("phoneNum"));
        // The server stored a six-digit code for this phone.
        assertTrue(server.lastSmsCode(PHONE).matches("\\d{6}"));

        // An account whose phone the server no longer knows: type 6 is refused.
        user.tel = "13900000009";
        AccountUtils.saveUserInfo(app, user);
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        screen.get().findViewById(R.id.rlModifyPassword).performClick();
        // The masked phone shown in the dialog follows the saved user: 13900000009 is shown as
        // 139****0009.
        confirm(app.getString(R.string.send_code, "139****0009"));
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, no screen is started.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void agreementRowsOpenTheirPages() {
        open();
        Object[][] rows = {{R.id.rlUserAgreement, R.string.agreement_label, "user_agreement"},
                {R.id.rlPrivacyPolicy, R.string.privacy_label, "privacy_policy"},
                {R.id.rlThirdInformation, R.string.third_party_information_sharing_list, "third-parties-information"}};
        for (Object[] row : rows) {
            Intent intent = click((int) row[0]);
            // Each URL is the server base, then "/davmu/agreement/", then the row's slug; each
            // title comes from the row's string resource.
            String url = server.baseUrl() + "/davmu/agreement/" + row[2], title = app.getString((int) row[1]);
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(url, intent.getStringExtra("linkUrl"));
            Activity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            // The opened page shows the exact label in its title view, and its WebView loaded
            // exactly the URL passed in the intent.
            byText(page.findViewById(R.id.linkTitleView), title);
            assertEquals(url, shadowOf((WebView) page.findViewById(R.id.linkWebView)).getLastLoadedUrl());
        }
    }

    @Test
    public void settingRowsOpenTheirScreens() {
        login(PHONE);
        open();
        Object[][] rows = {{R.id.rlLanguageSetting, LanguageSwitchActivity.class}, {R.id.rlNetPlaySetting, NetPlaySettingActivity.class},
                {R.id.rlFontSetting, FontSettingActivity.class}, {R.id.rlPermissionSetting, PermissionSettingActivity.class},
                {R.id.llCancellation, CancelAccountNoticeActivity.class}};
        for (Object[] row : rows) {
            Intent intent = click((int) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            // Each target screen must survive setup without finishing at once.
            assertFalse(Robolectric.buildActivity(((Class<? extends Activity>) row[1]), intent).setup().get().isFinishing());
        }
    }

    @Test
    public void pushSwitchMirrorsPermissionAndOpensSystemSettings() {
        login(PHONE);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Notifications are off before the screen opens, so the switch starts unchecked and no
        // push task reaches the server.
        shadowOf(manager).setNotificationsEnabled(false);
        SwitchCompat sw = open().findViewById(R.id.pushSwitchView);
        settle();
        assertFalse(sw.isChecked());
        assertEquals(0, server.pushTaskCount());

        shadowOf(manager).setNotificationsEnabled(true);
        // The resume re-reads the permission; once it is enabled, the switch turns on and exactly
        // one push task is sent, without opening any screen.
        screen.pause().resume();
        assertTrue(sw.isChecked());
        waitFor(() -> server.pushTaskCount() == 1);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        // The switch is marked pressed before the click, as a user touch would leave it; the click
        // opens the system notification settings for this package.
        sw.setPressed(true);
        sw.performClick();
        Intent intent = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals(app.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        shadowOf(manager).setNotificationsEnabled(false);
        screen.pause().resume();
        // Returning with notifications disabled turns the switch back off.
        assertFalse(sw.isChecked());
    }

    @Test
    public void logoutClearsAccountAndSignsInAnonymously() {
        String token = login(PHONE).token;
        // The push alias is set so that logout can be seen clearing it.
        PushClient.alias = PHONE;
        open().findViewById(R.id.tvLoginOut).performClick();
        confirm(app.getString(R.string.login_out));
        waitFor(() -> loggedOut != null);
        // When the event arrives the user is logged out, with no stored user and no blob token,
        // and the old token is no longer valid on the server.
        assertEquals(Arrays.asList(false, null, null), loggedOut);
        assertFalse(server.isTokenValid(token));
        assertNull(PushClient.alias);
        assertTrue(screen.get().isFinishing());
        // Anonymous sign-in then saves a user that is not logged in; its token is valid on the
        // server and is also set on CloudBlobRequest.
        waitFor(() -> AccountUtils.getUserInfo(app) != null);
        assertFalse(AccountUtils.isLogin(app));
        assertTrue(server.isTokenValid(AccountUtils.getToken(app)));
        assertEquals(AccountUtils.getToken(app), CloudBlobRequest.getInstance().getToken());
    }
}
