/*
 * Robolectric tests for the profile screen, run after a one-click login of a seeded account. Setup
 * logs in through OneClickLoginHelper from a LinkActivity and waits until the account is logged
 * in. It then builds UserInfoActivity and waits for the seeded nickname to show, so every test
 * starts with a loaded profile. The tests cover editing the nickname and signature through
 * EditUserInfoActivity, uploading an avatar picked through a dialog, the bank-card link row, and
 * rejected or blocked edits.
 */
package com.drabetro.client.ui.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.client.AppTest;
import com.drabetro.client.R;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.manager.OneClickLoginHelper;
import com.drabetro.client.ui.dialog.CameraAlbumDialog;
import com.drabetro.client.ui.link.LinkActivity;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.stub.onekey.OneKeyLoginClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class UserInfoActivityTest extends AppTest {
    private static final String PHONE = "13800000001";
    private ActivityController<UserInfoActivity> screen;
    private UserInfoActivity act;

    @Before
    public void open() {
        // The phone number is set before login so the one-key client answers with this seeded
        // account.
        OneKeyLoginClient.phoneNumber = PHONE;
        OneClickLoginHelper.login(Robolectric.buildActivity(LinkActivity.class).create().get());
        waitFor(() -> AccountUtils.isLogin(app));
        screen = Robolectric.buildActivity(UserInfoActivity.class).setup();
        act = screen.get();
        // Waiting for the nickname means the profile request has answered before any test reads or
        // clicks a row.
        waitFor(() -> "张记者".equals(text(R.id.tvNickname)));
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        act.findViewById(id).performClick();
        // Returns null when the click started no activity, which the review test depends on.
        return shadowOf(act).getNextStartedActivity();
    }

    /** Types into the edit screen the intent opens and saves; true when it closed. */
    private boolean edit(Intent intent, String value) {
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.etEditUserInfo)).setText(value);
        edit.findViewById(R.id.tvEditUserInfoSave).performClick();
        // Settling first lets the asynchronous save answer arrive, so a refused value leaves the
        // screen open and the method returns false.
        settle();
        return edit.isFinishing();
    }

    @Test
    public void profileEditedAndAvatarUploaded() throws Exception {
        assertEquals("记录城市的每一天", text(R.id.tvAutograph));
        Intent nickname = click(R.id.rlNickname);
        assertTrue(nickname.getBooleanExtra("isNickname", false));
        assertTrue(edit(nickname, "新昵称"));
        Intent sign = click(R.id.rlAutograph);
        assertFalse(sign.getBooleanExtra("isNickname", true));
        assertTrue(edit(sign, "新签名"));
        // The server already holds the new nickname before the screen is refreshed.
        assertEquals("新昵称", server.account(PHONE).getString("alias"));
        // The new signature is only expected on screen after a pause and resume cycle.
        screen.pause().resume();
        waitFor(() -> "新签名".equals(text(R.id.tvAutograph)));
        assertEquals("新昵称", text(R.id.tvNickname));
        assertEquals("新昵称", AccountUtils.getUserInfo(app).alias);

        // The permission is granted before the tap, so the tap reaches the picker dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        act.findViewById(R.id.rlHeadPortrait).performClick();
        ViewGroup content = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        File face = new File(act.getCacheDir(), "face.png");
        // Two known bytes, so the upload can be compared byte for byte further down.
        Files.write(face.toPath(), new byte[]{7, 8});
        // Answers the activity started for result with RESULT_OK and the file's URI, which sets
        // off the upload.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(face)));
        // The expected avatar URL is the server base, then "/files/", then the uploaded file name.
        String url = server.baseUrl() + "/files/face.png";
        waitFor(() -> url.equals(AccountUtils.getUserInfo(app).avatar));
        assertEquals(url, server.account(PHONE).getString("avatar"));
        assertArrayEquals(new byte[]{7, 8}, server.file("face.png"));

        Intent bank = click(R.id.rlBindBankCard);
        assertEquals(LinkActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals(APPConfig.getBankCardUrl(act), bank.getStringExtra("linkUrl"));
    }

    @Test
    public void editsRefusedOrBlockedUnderReview() {
        Intent nickname = click(R.id.rlNickname);
        // A blank nickname is refused with a toast and the edit screen stays open.
        assertFalse(edit(nickname, " "));
        assertEquals(act.getString(R.string.screen_nickname_empty), ShadowToast.getTextOfLatestToast());
        // This value is 21 characters, one more than the 1–20 range named in the toast.
        assertFalse(edit(nickname, "一二三四五六七八九十一二三四五六七八九十一"));
        assertEquals("昵称需为1-20个字", ShadowToast.getTextOfLatestToast());
        // Neither refused edit reached the server.
        assertEquals("张记者", server.account(PHONE).getString("alias"));

        // Pending results are drained first so they cannot overwrite the review flags set next.
        settle();
        UserInfo user = AccountUtils.getUserInfo(app);
        user.aliasReviewing = user.signReviewing = user.avatarReviewing = true;
        // The flagged user goes straight into the result callback instead of waiting for a
        // request.
        act.onGetUserInfoResult(user);
        int[][] rows = {{R.id.rlNickname, R.string.nickname_reviewing}, {R.id.rlAutograph, R.string.sign_reviewing},
                {R.id.rlHeadPortrait, R.string.avatar_reviewing}};
        for (int[] row : rows) {
            // A row under review starts no activity and shows its own reviewing toast instead.
            assertNull(click(row[0]));
            assertEquals(act.getString(row[1]), ShadowToast.getTextOfLatestToast());
        }
        // The avatar row opens no picker dialog while the avatar is under review.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CameraAlbumDialog);
    }
}
