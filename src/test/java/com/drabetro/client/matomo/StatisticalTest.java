/*
 * Checks that statistics reach the test server's stat log in order: a click reported through
 * StatisticalUtils after a one-click login, then a read event sent directly from a Statistical
 * object. Both checks go through next, which counts recorded events, so the test relies on no
 * other event being recorded before or between them.
 */
package com.drabetro.client.matomo;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.AppTest;
import com.drabetro.client.config.APIConfig;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.manager.OneClickLoginHelper;
import com.drabetro.client.ui.link.LinkActivity;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.common.DeviceUtils;
import com.drabetro.stub.onekey.OneKeyLoginClient;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StatisticalTest extends AppTest {

    /**
     * Waits until exactly count events are recorded, then returns the newest. Because it waits for
     * equality rather than at-least, an unexpected extra event means the condition never holds.
     */
    private JSONObject next(int count) {
        waitFor(() -> server.statEvents().size() == count);
        return server.statEvents().get(count - 1);
    }

    @Test
    public void eventsPostedToStatServer() {
        OneKeyLoginClient.phoneNumber = "13800000001";
        OneClickLoginHelper.login(Robolectric.buildActivity(LinkActivity.class).create().get());
        // The login must finish first, because the click is expected to carry the logged-in user's
        // id, u1001.
        waitFor(() -> AccountUtils.isLogin(app));
        // The click report is expected at the test server, so the local domain is pointed there
        // before the click.
        APPConfig.LOCAL_DOMAIN = server.baseUrl() + "/api";
        StatisticalUtils.getInstance().StatisticalTJ(app, StatisticalUtils.STATISTICAL_CLICK, "t101");
        JSONObject click = next(1);
        assertEquals(APIConfig.API_REPORT, click.getString("path"));
        assertEquals("click", click.getString("behavior"));
        assertEquals("t101", click.getString("tid"));
        assertEquals(DeviceUtils.getDeviceId(app), click.getString("device_id"));
        assertEquals("u1001", click.getString("user_id"));
        // A click carries neither of the read-only fields.
        assertFalse(click.containsKey("percent") || click.containsKey("duration"));

        Statistical stat = new Statistical();
        stat.setBehavior(StatisticalUtils.STATISTICAL_READ);
        stat.setPercent(0.347f);
        stat.setDuration(5000);
        // This event goes straight to the server's base URL, not through LOCAL_DOMAIN.
        stat.send(server.baseUrl(), APIConfig.API_REPORT, app);
        JSONObject read = next(2);
        // Read back as an int, the percent set as 0.347f arrives as 34.
        assertEquals(34, read.getIntValue("percent"));
        assertEquals(5000L, read.getLongValue("duration"));
    }
}
