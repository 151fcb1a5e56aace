/*
 * Runs BlogReleaseService under Robolectric against the test server and follows each job through
 * the BlogReleaseEntity events it posts on EventBus: cover upload, video upload, then a submit
 * that adds a new work or updates an existing one. setUp logs in through the one-click stub and
 * writes a cover and a video into the app's external drabetro folder. start builds the job from
 * paths under that folder or server URLs and returns the started service. The server's upload list
 * and works for mp1001 are then checked, along with the toast and whether the service stopped
 * itself.
 */
package com.drabetro.client.ui.blog.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;


import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.AppTest;
import com.drabetro.client.data.model.BlogReleaseEntity;
import com.drabetro.client.manager.OneClickLoginHelper;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.stub.onekey.OneKeyLoginClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class BlogReleaseServiceTest extends AppTest {
    /** State of each posted entity: progress, "failed" or "published". */
    private final List<String> events = new ArrayList<>();
    /**
     * The external files folder with a trailing slash, so file paths are dir plus a name.
     */
    private String dir;

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(this);
        OneKeyLoginClient.phoneNumber = "13800000001";
        OneClickLoginHelper.login(Robolectric.buildActivity(Activity.class).setup().get());
        waitFor(() -> AccountUtils.isLogin(app));
        dir = app.getExternalFilesDir("drabetro") + "/";
        Files.write(new File(dir + "cover.jpg").toPath(), new byte[300]);
        // Real files under dir. A path under dir with no file, such as gone.jpg, drives the cover
        // failure.
        Files.write(new File(dir + "clip.mp4").toPath(), new byte[20000]);
    }

    @After
    public void tearDown() {
        OneKeyLoginClient.phoneNumber = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRelease(BlogReleaseEntity e) {
        // published wins over failed, and otherwise the progress number is kept. Example: an
        // entity with progress 100 and published set records "published".
        events.add(e.published ? "published" : e.failed ? "failed" : String.valueOf(e.progress));
    }

    private BlogReleaseService start(String title, String cover, String video, BlogReleaseEntity.BlogWorksEntity works) {
        BlogReleaseEntity e = new BlogReleaseEntity();
        e.title = title;
        e.thumbnail = cover;
        e.videoUrl = video;
        e.blogWorksEntity = works;
        // A cover outside dir, such as the server's /files/w1.jpg URL, is marked as already
        // uploaded, so only the video goes up.
        e.coverUploadSuccess = !cover.startsWith(dir);
        // Cleared per job, so each waitFor sees only the events of the job just started; the
        // failure test starts three in a row.
        events.clear();
        return Robolectric.buildService(BlogReleaseService.class, new Intent().putExtra("BlogReleaseEntity", e)).create().startCommand(0, 1).get();
    }

    private JSONObject work(String id) {
        // Returns null when mp1001 has no work with that id.
        return server.works("mp1001").stream().filter(w -> w.getString("id").equals(id)).findFirst().orElse(null);
    }

    @Test
    public void releaseUploadsCoverThenVideoAndStops() {
        BlogReleaseService service = start("夜跑打卡", dir + "cover.jpg", dir + "clip.mp4", null);
        waitFor(() -> events.contains("published"));
        // The cover is uploaded before the video.
        assertEquals(List.of("cover.jpg", "clip.mp4"), server.uploads());
        List<JSONObject> works = server.works("mp1001");
        // A new work is appended last to the server's list.
        JSONObject work = works.get(works.size() - 1);
        assertEquals("夜跑打卡", work.getString("title"));
        assertEquals(server.baseUrl() + "/files/cover.jpg", work.getString("thumbnail"));
        assertEquals(server.baseUrl() + "/files/clip.mp4", work.getString("video_url"));
        assertEquals(10, work.getIntValue("status"));
        // The final two events are 100 and then published.
        assertEquals(List.of("100", "published"), events.subList(events.size() - 2, events.size()));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // A finished job stops the service.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void approvedWorkIsUpdatedWithoutUploadingItsCoverAgain() {
        BlogReleaseEntity.BlogWorksEntity w1 = new BlogReleaseEntity.BlogWorksEntity();
        w1.id = "w1";
        w1.status = 14;
        // An existing work with status 14 and a cover already on the server.
        BlogReleaseService service = start("夜景重剪", server.baseUrl() + "/files/w1.jpg", dir + "clip.mp4", w1);
        waitFor(() -> events.contains("published"));
        assertEquals(List.of("clip.mp4"), server.uploads());
        // The work is updated in place, so mp1001 still has three works.
        assertEquals(3, server.works("mp1001").size());
        assertEquals("夜景重剪", work("w1").getString("title"));
        assertEquals(server.baseUrl() + "/files/clip.mp4", work("w1").getString("video_url"));
        assertEquals(10, work("w1").getIntValue("status"));
        assertEquals("修改成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void failuresAreFlaggedShownAndStopTheChain() {
        // The cover path has no file behind it.
        BlogReleaseService service = start("无封面", dir + "gone.jpg", dir + "clip.mp4", null);
        waitFor(() -> events.contains("failed"));
        settle();
        assertEquals("封面上传失败", ShadowToast.getTextOfLatestToast());
        // The chain stops at the cover: nothing is uploaded, and the service does not stop itself
        // after the failure.
        assertTrue(server.uploads().isEmpty());
        assertFalse(shadowOf(service).isStoppedBySelf());
        // Restarted by the system with no intent, the service stops.
        BlogReleaseService restarted = Robolectric.buildService(BlogReleaseService.class).create().get();
        // A null intent is what the system passes on a restart.
        restarted.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(restarted).isStoppedBySelf());

        // A video the app cannot reach (outside its shared folders) ends the job after the cover.
        start("无视频", dir + "cover.jpg", app.getFilesDir() + "/clip.mp4", null);
        waitFor(() -> events.contains("failed"));
        settle();
        assertEquals("视频文件不存在", ShadowToast.getTextOfLatestToast());
        // The cover went up, but no work was added.
        assertEquals(List.of("cover.jpg"), server.uploads());
        assertEquals(3, server.works("mp1001").size());

        // A submit the server refuses (no title) is flagged too.
        start("", server.baseUrl() + "/files/w1.jpg", dir + "clip.mp4", null);
        waitFor(() -> events.contains("failed"));
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
    }
}
