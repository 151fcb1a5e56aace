/*
 * Exercises the H5 bridge invokers inside LinkActivity's WebView, against the test server. Answers
 * are read from the shadow WebView's last evaluated JavaScript, which has the form fn(json); await
 * waits for a call to the named function and parses the JSON between the parentheses. Logins go
 * through the one-key login client with a chosen phone number. The tests cover identity
 * verification through the bridge, a denied location permission and delivered fixes, photo picking
 * and upload from album and camera, and the user info JSON handed to pages.
 */
package com.drabetro.client.event.invoker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.AppTest;
import com.drabetro.client.R;
import com.drabetro.client.config.AppData;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.manager.OneClickLoginHelper;
import com.drabetro.client.ui.link.LinkActivity;
import com.drabetro.client.ui.setting.SfzComfitActivity;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.stub.onekey.OneKeyLoginClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The H5 bridge's invokers, hosted by the app's web page screen. */
public class JsInvokerTest extends AppTest {
    /**
     * Created in the setup but neither started nor resumed; tests that need a live screen resume
     * it or build their own.
     */
    private ActivityController<LinkActivity> host;
    private LinkActivity act;
    private WebView web;

    @Before
    public void host() {
        host = Robolectric.buildActivity(LinkActivity.class).create();
        act = host.get();
        web = act.findViewById(R.id.linkWebView);
    }

    private void login(String phone) {
        // The one-key client answers with this number. Login finishes asynchronously, so the test
        // waits until the stored account reports it is logged in with this phone.
        OneKeyLoginClient.phoneNumber = phone;
        OneClickLoginHelper.login(act);
        waitFor(() -> AccountUtils.isLogin(app) && phone.equals(AccountUtils.getUserInfo(app).tel));
    }

    /** The JSON the page function got, once the call reached the WebView. */
    private JSONObject await(String fn) {
        // String.valueOf covers the null returned before any script has run. Matching on "fn("
        // makes each wait end only on its own callback, so a cert answer cannot satisfy a wait for
        // loc.
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith(fn + "("));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // Strips the name, the opening parenthesis and the final one, leaving just the JSON
        // argument.
        return JSON.parseObject(js.substring(fn.length() + 1, js.length() - 1));
    }

    /** The page's script calls the bridge that the web page screen registered under its name. */
    @Test
    public void pageCallsReachInvokersAndAnswersReachPage() {
        login("13800000001");
        // A second, fully set-up page whose WebView carries the bridge under
        // InvokerConfig.JS_OBJECT; the one built in the setup is not used here.
        ActivityController<LinkActivity> page = Robolectric.buildActivity(LinkActivity.class,
                new Intent(app, LinkActivity.class).putExtra("linkUrl", server.baseUrl() + "/h5")).setup();
        act = page.get();
        web = act.findViewById(R.id.linkWebView);
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface(InvokerConfig.JS_OBJECT);
        // The certification push must start the verification screen. The test drives that form
        // itself: it clicks imRadio, fills a name and an ID number, confirms, and waits for the
        // form to finish.
        bridge.invoke(InvokerConfig.PUSH_TO_CERTIFICATION, "{}", "cert");
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        ActivityController<SfzComfitActivity> form = Robolectric.buildActivity(SfzComfitActivity.class, shadowOf(act).getNextStartedActivity()).setup();
        form.get().findViewById(R.id.imRadio).performClick();
        ((TextView) form.get().findViewById(R.id.etRealName)).setText("张三");
        ((TextView) form.get().findViewById(R.id.etIdentification)).setText("11010519491231002X");
        form.get().findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> form.get().isFinishing());
        form.pause().stop().destroy();
        // After the form closes, the page callback cert must report the user as verified.
        assertTrue(await("cert").getBooleanValue("isCertification"));

        bridge.invoke(InvokerConfig.GET_LOCATION_INFO, "{}", "loc");
        // Without location permission, the invoker must ask only for fine location. Denying it
        // through the activity's result method must answer loc with the no-permission message.
        waitFor(() -> shadowOf(act).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(act).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, asked.requestedPermissions);
        act.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(act.getString(R.string.no_location_permission), await("loc").getString("msg"));
        page.pause().stop().destroy();
    }

    @Test
    public void verifiedUserAnsweredAtOnce() {
        login("13800000002");
        // This account is expected to be verified already, so the invoker answers a directly,
        // without opening the form.
        new JsSdkPushToCertification().invoke(act, web, "{}", "a");
        assertTrue(await("a").getBooleanValue("isCertification"));
    }

    /** Picks dialog row 0 (camera) or 1 (album) and answers the started picker. */
    private void pick(JsSdkPhotoSelect photo, int row, String fn, Intent data) throws Exception {
        photo.invoke(act, web, "{}", fn);
        // The chooser dialog's content holds one container whose children are the rows; clicking
        // child 0 or 1 picks the source.
        ViewGroup content = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(row).performClick();
        Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
        // Exactly one picker may be started for each pick; a second query must find nothing.
        assertNull(shadowOf(act).getNextStartedActivityForResult());
        if (row == 0) {
            Uri out = picker.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // No camera runs, so the test writes the photo itself to the file named by the capture
            // intent's output Uri, in the external drabetro folder.
            Files.write(new File(act.getExternalFilesDir("drabetro"), out.getLastPathSegment()).toPath(), new byte[]{4, 5});
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, picker.getAction());
        } else {
            assertEquals(Intent.ACTION_PICK, picker.getAction());
        }
        // Returns the picker result as if the user came back; data may be null, as in the camera
        // case.
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, data);
    }

    @Test
    public void photoUploadedAndUrlGivenToPage() throws Exception {
        // Storage and camera permissions are granted up front so the invoker does not stop to ask.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        JsSdkPhotoSelect photo = new JsSdkPhotoSelect(null, act);
        // The photo invoker needs the hosting screen resumed before it can show its dialog and
        // receive results.
        host.start().resume();
        File pic = new File(act.getCacheDir(), "pic.png");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        pick(photo, 1, "a", new Intent().setData(Uri.fromFile(pic)));
        JSONObject json = await("a");
        assertTrue(json.getBooleanValue("state"));
        assertEquals(server.baseUrl() + "/files/pic.png", json.getString("url"));
        assertArrayEquals(new byte[]{1, 2, 3}, server.file("pic.png"));

        // A file that does not exist must answer upload_fail; a result with no data at all must
        // answer state "cancel".
        pick(photo, 1, "b", new Intent().setData(Uri.fromFile(new File(act.getCacheDir(), "gone.png"))));
        assertEquals(act.getString(R.string.upload_fail), await("b").getString("msg"));
        pick(photo, 1, "c", new Intent());
        assertEquals("cancel", await("c").getString("state"));
        pick(photo, 0, "d", null);
        String url = await("d").getString("url");
        // pic.png was upload 0 and the missing file stored nothing, so the camera photo is upload
        // 1. Its stored name must be the last segment of the returned URL.
        assertEquals(server.uploads().get(1), url.substring(url.lastIndexOf('/') + 1));
        assertArrayEquals(new byte[]{4, 5}, server.file(server.uploads().get(1)));
    }

    @Test
    public void locationAsJson() {
        JsSdkGetLocationInfo loc = new JsSdkGetLocationInfo();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // The invoker is called before any fix exists. simulateLocation then feeds the GPS fix to
        // whatever listener the invoker registered, and the answer must carry its coordinates.
        loc.invoke(act, web, "{}", "c");
        shadowOf(lm).simulateLocation(fix);
        JSONObject json = await("c");
        assertTrue(json.getBooleanValue("state"));
        assertEquals(39.9, json.getDoubleValue("latitude"), 1e-6);
        assertEquals(116.4, json.getDoubleValue("longitude"), 1e-6);
        // backPermissions must answer d the same way once another fix arrives.
        loc.backPermissions(act, web, "d");
        shadowOf(lm).simulateLocation(fix);
        assertTrue(await("d").getBooleanValue("state"));
    }

    @Test
    public void userInfoJsonForPages() {
        login("13800000001");
        UserInfo user = AccountUtils.getUserInfo(app);
        // The JSON is built from the logged-in user. Besides user fields, it must carry a follow
        // flag, a verification flag and the app's theme colour.
        JSONObject json = InvokerConfig.configUserInfoJson(act, new JSONObject(), user, true);
        assertEquals("u1001", json.get("user_id"));
        assertEquals("mp1001", json.get("mp_user_id"));
        assertEquals(1, json.get("mp_status"));
        // The token is not compared with a literal; the server is asked whether it issued it.
        assertTrue(server.isTokenValid(json.getString("token")));
        assertEquals(true, json.get("is_follow"));
        assertEquals(false, json.get("identity_verify"));
        assertEquals(AppData.getThemeColor(act), json.get("theme_color"));
        // With the user's own token cleared and the flag false, the token must come from
        // AccountUtils instead.
        user.token = null;
        assertEquals(AccountUtils.getToken(app), InvokerConfig.configUserInfoJson(act, new JSONObject(), user, false).get("token"));
    }
}
