/*
 * Robolectric tests of the identity verification form. Each test opens SfzComfitActivity with a
 * "callback" extra, fills in a name and a number, and taps confirm. It then checks the toast, the
 * SfzStateActivity the form starts, the account the test server reports, and the
 * JsCertificationEvent posted once the form is destroyed. Tests that reach the server first sign
 * in with a carrier token, so the request carries a session.
 */
package com.drabetro.client.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drabetro.client.AppTest;
import com.drabetro.client.R;
import com.drabetro.client.config.APIConfig;
import com.drabetro.client.data.LoginRequest;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.event.JsCertificationEvent;
import com.drabetro.client.event.RefreshUserInfoEvent;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;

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
import java.util.List;

public class SfzComfitActivityTest extends AppTest {
    private static final String PHONE = "13800000001";
    /**
     * Registered before the form is built, so events posted during setup are caught too.
     */
    private final Events events = new Events();
    private ActivityController<SfzComfitActivity> form;
    private SfzComfitActivity a;

    public static class Events {
        final List<Object> got = new ArrayList<>();
        @Subscribe public void on(RefreshUserInfoEvent e) { got.add(e); }
        @Subscribe public void on(JsCertificationEvent e) { got.add(e); }
    }

    @Before
    public void open() {
        EventBus.getDefault().register(events);
        // assertClosedWith expects the callback value "cb" back in the event. setup() takes the
        // form from create through resume.
        form = Robolectric.buildActivity(SfzComfitActivity.class, new Intent(app, SfzComfitActivity.class).putExtra("callback", "cb")).setup();
        a = form.get();
    }

    @After
    public void close() {
        // The default EventBus lives for the whole process, so without this an old subscriber
        // would still collect later tests' events.
        EventBus.getDefault().unregister(events);
    }

    /**
     * Signs in as PHONE with a carrier token, stores the returned user and gives its token to
     * CloudBlobRequest, which the form's request is expected to use. The last test clears that
     * token to get the signed-out reply.
     */
    private void login() {
        String[] body = {null};
        LoginRequest.getInstance(app).oneKeyLogin("carrier-" + PHONE, r -> body[0] = r);
        waitFor(() -> body[0] != null);
        UserInfo user = UserInfo.userFromJSON(JSON.parseObject(body[0]).getJSONObject("data"));
        AccountUtils.saveUserInfo(app, user);
        CloudBlobRequest.getInstance().setToken(user.token);
    }

    private void pick(int option) {
        a.findViewById(R.id.tvDocumentName).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    /** Types the fields, taps confirm and returns the toast it gives (null when none). */
    private String submit(String name, String id) {
        // Reset first, so a toast left by an earlier submit is not taken for this one's.
        ShadowToast.reset();
        ((TextView) a.findViewById(R.id.etRealName)).setText(name);
        ((TextView) a.findViewById(R.id.etIdentification)).setText(id);
        a.findViewById(R.id.tvConfirm).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the result screen the form started and returns it. */
    private SfzStateActivity resultScreen() {
        // The screen is started after an asynchronous reply. Peeking leaves the intent queued, and
        // getNext then takes it so it is built only once.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(SfzStateActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    private void assertClosedWith(boolean verified) {
        // Destroying the form is expected to post the JsCertificationEvent, so the last recorded
        // event is read only after it.
        form.pause().stop().destroy();
        JsCertificationEvent e = (JsCertificationEvent) events.got.get(events.got.size() - 1);
        assertEquals(verified, e.isCertification);
        assertEquals("cb", e.callback);
    }

    @Test
    public void verifiedNumberReloadsUserAndShowsSuccess() {
        login();
        pick(R.id.tvTwo);
        // Cancelling the dialog keeps the earlier choice, as the next assertion checks.
        pick(R.id.tvCancel);
        assertEquals("港澳居民居住证", text(a, R.id.tvDocumentName));
        // Ticks the agreement box; without it submit only toasts please_check_the_agreement.
        a.findViewById(R.id.imRadio).performClick();
        submit("张三", "810000000000000029");
        waitFor(() -> events.got.stream().anyMatch(e -> e instanceof RefreshUserInfoEvent));
        assertTrue(AccountUtils.getUserInfo(app).identityVerify);
        // The second option is expected to be stored as card_type 2.
        assertEquals(2, server.account(PHONE).getIntValue("card_type"));
        assertTrue(a.isFinishing());
        SfzStateActivity state = resultScreen();
        assertEquals(a.getString(R.string.real_name_authentication_completed), text(state, R.id.tvTip1));
        state.findViewById(R.id.tvConfirm).performClick();
        assertTrue(state.isFinishing());
        assertClosedWith(true);
    }

    @Test
    public void numberTakenShowsFailureAndFormStays() {
        login();
        pick(R.id.tvOne);
        a.findViewById(R.id.imRadio).performClick();
        // The test expects this number to be verified already by another account on the server, so
        // the request is refused.
        submit("王五", "110105199003071239");
        SfzStateActivity state = resultScreen();
        assertEquals(a.getString(R.string.real_name_authentication_faild), text(state, R.id.tvTip1));
        assertEquals("该证件号码已被其他账号认证", text(state, R.id.tvTip2));
        // On failure the form stays open, yet destroying it still posts the event with false.
        assertFalse(a.isFinishing());
        assertFalse(server.account(PHONE).getBooleanValue("identity_verify"));
        assertClosedWith(false);
    }

    @Test
    public void refusesBadInputAndToastsOtherCodes() {
        String valid = "810000000000000029";
        // The agreement is checked before the name: the name here is valid, and only the unticked
        // box is refused.
        assertEquals(a.getString(R.string.please_check_the_agreement), submit("张三", valid));
        a.findViewById(R.id.imRadio).performClick();
        assertEquals(a.getString(R.string.invalid_name_format), submit("", valid));
        // mainland and Hong Kong check digits off by one; a valid checksum in no known format
        for (String bad : new String[]{"110105199003071238", "810000000000000028", "840000000000000016"}) {
            assertEquals(bad, a.getString(R.string.the_number_is_incorrect), submit("张三", bad));
        }
        // None of the refused inputs was sent, so all of these checks run before any request.
        assertFalse(server.requests().contains("POST " + APIConfig.API_IDENTITY));
        // Without a session the server's refusal message is expected as a toast, with no result
        // screen and the form left open.
        CloudBlobRequest.getInstance().setToken(null);
        submit("张三", valid);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
