/*
 * Exercises the retrieve, forced-change and forgot-password screens against the test server, plus
 * the forced change that follows a one-click login. Before each test the login settings fetched
 * from the server are cached in shared preferences, so the screens see them as after a normal
 * start; policy renders the matching hint. open builds a screen from extra pairs into the field a,
 * and view, type and toastOf all act on that current activity. toastOf resets ShadowToast before
 * tapping, so it returns the toast of that tap and not an earlier one.
 */
package com.drabetro.client.ui.login;

import static android.text.InputType.TYPE_CLASS_TEXT;
import static android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.client.AppTest;
import com.drabetro.client.R;
import com.drabetro.client.config.APIConfig;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.data.LoginRequest;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.event.LoginEvent;
import com.drabetro.client.manager.OneClickLoginHelper;
import com.drabetro.client.ui.start.SplashActivity;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.common.SharedPreferencesHelper;
import com.drabetro.stub.onekey.OneKeyLoginClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class PasswordScreensTest extends AppTest {
    /**
     * An account whose server password starts as Abc12345, as retrieveClearsAndRefuses confirms.
     */
    private static final String PHONE = "13800000003";
    /**
     * A password with letters and digits that meets the cached policy.
     */
    private static final String NEW = "Newpass123";
    private Activity a;

    /**
     * Collects LoginEvents; it is registered only around the forced change.
     */
    public static class Events {
        final List<LoginEvent> got = new ArrayList<>();
        @Subscribe public void on(LoginEvent e) { got.add(e); }
    }

    /** Caches the login settings (password 8-20, two kinds) as the start screen does. */
    @Before
    public void cacheLoginSettings() {
        SharedPreferencesHelper.getInstance(app).saveKey(APPConfig.LOGIN_SETTING, call(cb -> LoginRequest.getInstance(app).getLoginSetting(cb)));
    }

    /**
     * Blocks until the request's callback delivers a body. A callback that delivers null would
     * never end the wait.
     */
    private String call(java.util.function.Consumer<LoginPresent.LoginCallback> request) {
        // The body is held in a one-element array because the lambda cannot assign a local
        // variable.
        String[] body = {null};
        request.accept(r -> body[0] = r);
        waitFor(() -> body[0] != null);
        return body[0];
    }

    /** Starts the screen with extras given as name, value pairs. */
    private void open(Class<? extends Activity> cls, Object... extras) {
        Intent intent = new Intent(app, cls);
        // Extras come in name, value pairs, so the array length must be even. Boolean values go in
        // as booleans; any other value is cast to String.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Boolean) intent.putExtra((String) extras[i], (boolean) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        a = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs work the screen posted during setup before the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView view(int id) {
        return a.findViewById(id);
    }

    private void type(int id, String text) {
        view(id).setText(text);
    }

    /** Taps the view and returns the toast it gives, waiting for a server answer if needed. */
    private String toastOf(int id) {
        ShadowToast.reset();
        view(id).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private String policy() {
        // The 8, 20 and 2 match the cached settings named on cacheLoginSettings.
        return a.getString(R.string.password_null_hint, 8, 20, 2);
    }

    private void idleFor(int seconds) {
        // Advances the main looper's clock, which is what runs down countdowns and delayed
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void retrieveSetsPasswordWithSmsCode() {
        open(RetrievePasswordActivity.class, "phoneNum", PHONE, "isModify", true);
        // With isModify set, the screen is titled as a password change.
        assertEquals(a.getString(R.string.modify_password), view(R.id.tvPhoneNumLogin).getText().toString());
        TextView send = view(R.id.tvCodeSendBtn), done = view(R.id.tvFinishBtn);
        // The countdown starts as soon as the screen opens, with the send button disabled.
        assertEquals("60s", send.getText().toString());
        assertFalse(send.isEnabled());
        // 61 seconds of looper time run the countdown out, and the button then offers to send
        // again.
        idleFor(61);
        assertEquals(a.getString(R.string.verify_code_send_again), send.getText().toString());
        send.performClick();
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        assertFalse(send.isEnabled());
        type(R.id.etCodeInput, server.lastSmsCode(PHONE));
        // Finish stays disabled with only the code entered and is enabled once a password is typed
        // as well.
        assertFalse(done.isEnabled());
        type(R.id.etPasswordInput, NEW);
        assertTrue(done.isEnabled());
        assertEquals("密码修改成功", toastOf(R.id.tvFinishBtn));
        // A successful change closes the screen and stores the new password on the server.
        assertTrue(a.isFinishing());
        assertEquals(NEW, server.passwordOf(PHONE));
    }

    @Test
    public void retrieveClearsAndRefuses() {
        open(RetrievePasswordActivity.class, "phoneNum", PHONE);
        // Each pair is an input and its clear button. The button appears while the input has text,
        // and tapping it empties the input and hides itself.
        for (int[] pair : new int[][]{{R.id.etCodeInput, R.id.tvCodeClean}, {R.id.etPasswordInput, R.id.tvPasswordClean}}) {
            type(pair[0], "12");
            assertEquals(View.VISIBLE, view(pair[1]).getVisibility());
            view(pair[1]).performClick();
            assertEquals("", view(pair[0]).getText().toString());
            assertEquals(View.GONE, view(pair[1]).getVisibility());
        }
        type(R.id.etCodeInput, "000000");
        // A space is refused first; then "abcdefgh", with only one kind of character, fails the
        // policy.
        type(R.id.etPasswordInput, "Abc 12345");
        assertEquals(a.getString(R.string.password_space_hint), toastOf(R.id.tvFinishBtn));
        type(R.id.etPasswordInput, "abcdefgh");
        assertEquals(policy(), toastOf(R.id.tvFinishBtn));
        // Neither refusal reaches the server.
        assertFalse(server.requests().contains("POST " + APIConfig.API_FIND_PASSWORD));
        type(R.id.etPasswordInput, NEW);
        // NEW passes the local checks, but the server rejects code 000000 and leaves the password
        // unchanged.
        assertEquals("验证码错误", toastOf(R.id.tvFinishBtn));
        assertFalse(a.isFinishing());
        assertEquals("Abc12345", server.passwordOf(PHONE));
    }

    @Test
    public void loginForcedToChangeLogsOutAndRestarts() {
        // The server now demands a change for this phone and returns the ticket to expect.
        String ticket = server.requirePasswordChange(PHONE);
        OneKeyLoginClient.phoneNumber = PHONE;
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        OneClickLoginHelper.login(login);
        // The login routes to SetNewPasswordActivity and hands it the ticket.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent forced = shadowOf(login).getNextStartedActivity();
        assertEquals(SetNewPasswordActivity.class.getName(), forced.getComponent().getClassName());
        assertEquals(ticket, forced.getStringExtra("update_pass_ticket"));
        // The user is kept so its old token can be checked once the password changes.
        UserInfo user = AccountUtils.getUserInfo(app);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            a = Robolectric.buildActivity(SetNewPasswordActivity.class, forced).setup().get();
            type(R.id.etFirstInput, NEW);
            type(R.id.etSecondInput, NEW);
            view(R.id.tvFinishBtn).performClick();
            // Waits for both the next started activity and user info to be present.
            waitFor(() -> shadowOf(a).peekNextStartedActivity() != null && AccountUtils.getUserInfo(app) != null);
        } finally {
            // Unregisters even when the wait fails.
            EventBus.getDefault().unregister(events);
        }
        assertEquals(SplashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals(NEW, server.passwordOf(PHONE));
        // Changing the password invalidates the old token, logs the user out, restarts from
        // SplashActivity and posts a LoginEvent with isLogin false.
        assertFalse(server.isTokenValid(user.token));
        assertFalse(AccountUtils.isLogin(app));
        assertFalse(events.got.get(0).isLogin);
    }

    @Test
    public void forcedChangeTogglesBlocksBackAndRefuses() {
        open(SetNewPasswordActivity.class, "update_pass_ticket", "pt-unknown");
        // Each eye toggles its field between plain text and password input.
        for (int[] pair : new int[][]{{R.id.first_eye, R.id.etFirstInput}, {R.id.second_eye, R.id.etSecondInput}}) {
            a.findViewById(pair[0]).performClick();
            assertEquals(TYPE_CLASS_TEXT, ((EditText) view(pair[1])).getInputType());
            a.findViewById(pair[0]).performClick();
            assertEquals(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, ((EditText) view(pair[1])).getInputType());
        }
        a.onBackPressed();
        ((ViewGroup) a.findViewById(R.id.titleView)).getChildAt(0).performClick();
        // Neither the back button nor the title bar's first child closes the screen.
        assertFalse(a.isFinishing());
        // Rows are first field, second field and expected toast, in the order the screen checks
        // them. The last row passes every local check and is refused by the server for the unknown
        // ticket.
        String[][] refusals = {{"Abc 1234", "Abc 1234", a.getString(R.string.password_space_hint)},
                {"Abc12345", "Abc12346", a.getString(R.string.two_passwords_do_not_match)},
                {"abcdefgh", "abcdefgh", policy()}, {NEW, NEW, "凭证无效，请重新验证"}};
        for (String[] r : refusals) {
            type(R.id.etFirstInput, r[0]);
            type(R.id.etSecondInput, r[1]);
            // The first field serves as the assertion message, so a failure names the row.
            assertEquals(r[0], r[2], toastOf(R.id.tvFinishBtn));
        }
        assertFalse(a.isFinishing());
    }

    @Test
    public void forgotChecksPhoneAndCode() {
        open(ForgetPasswordActivity.class, "phone_number", "");
        // An empty phone, then a malformed one, is refused before any request; the login button
        // checks the format too.
        assertEquals(a.getString(R.string.input_phone_number), toastOf(R.id.tvGetCode));
        type(R.id.etPhoneInput, "12345");
        assertEquals(a.getString(R.string.phone_number_format_incorrect), toastOf(R.id.tvGetCode));
        assertEquals(a.getString(R.string.phone_number_format_incorrect), toastOf(R.id.tvLoginBtn));
        type(R.id.etPhoneInput, "13900000000");
        // An unregistered number is refused by the server, and the button stays enabled.
        assertEquals("该手机号未注册", toastOf(R.id.tvGetCode));
        assertTrue(view(R.id.tvGetCode).isEnabled());
        type(R.id.etPhoneInput, PHONE);
        // A registered phone with no code asks for the code.
        assertEquals(a.getString(R.string.sms_code_input), toastOf(R.id.tvLoginBtn));
        type(R.id.etCodeInput, "000000");
        assertEquals("验证码错误", toastOf(R.id.tvLoginBtn));
        // A wrong code keeps the screen on the code stage.
        assertEquals(View.VISIBLE, view(R.id.tvGetCode).getVisibility());
    }

    @Test
    public void forgotVerifiesCodeThenChangesPassword() {
        open(ForgetPasswordActivity.class, "phone_number", PHONE);
        TextView getCode = view(R.id.tvGetCode);
        assertEquals(a.getString(R.string.verification_code_sent_successfully), toastOf(R.id.tvGetCode));
        // Sending succeeds at once for the prefilled phone, and a 60-second countdown disables the
        // button.
        assertEquals("60s" + a.getString(R.string.hou_chong_fa), getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        type(R.id.etCodeInput, server.lastSmsCode(PHONE));
        view(R.id.tvLoginBtn).performClick();
        // A correct code switches to the password stage. The get-code button hides, and the phone
        // and code inputs are cleared and reused for the first and second password.
        waitFor(() -> getCode.getVisibility() == View.GONE);
        assertEquals("", view(R.id.etPhoneInput).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.first_eye).getVisibility());
        // Refusals for mismatch, policy and spaces, checked in the new stage.
        String[][] refusals = {{NEW, "Newpass124", a.getString(R.string.two_passwords_do_not_match)},
                {"abcdefgh", "abcdefgh", policy()}, {"New 1234", "New 1234", a.getString(R.string.password_space_hint)}};
        for (String[] r : refusals) {
            type(R.id.etPhoneInput, r[0]);
            type(R.id.etCodeInput, r[1]);
            assertEquals(r[0], r[2], toastOf(R.id.tvLoginBtn));
        }
        type(R.id.etPhoneInput, NEW);
        type(R.id.etCodeInput, NEW);
        assertEquals("密码设置成功", toastOf(R.id.tvLoginBtn));
        assertEquals(NEW, server.passwordOf(PHONE));
        // The screen finishes only after 2 seconds of looper time following the success toast.
        idleFor(2);
        assertTrue(a.isFinishing());
    }
}
