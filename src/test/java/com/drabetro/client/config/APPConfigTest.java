/*
 * Checks that every APPConfig URL builder taking a Context follows the server environment saved
 * through SwitchServerUtils. For each environment it picks the expected row of domains and invokes
 * each public static String method(Context) by reflection. The upload server and the live
 * websocket URL have exact expected forms, and every other builder must be an H5 page under the
 * row's H5 domain. SwitchServerUtils' own domain getters are checked against the same row.
 */
package com.drabetro.client.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drabetro.client.AppTest;
import com.drabetro.client.utils.SwitchServerUtils;

import org.junit.Test;

import java.lang.reflect.Method;

public class APPConfigTest extends AppTest {

    @Test
    public void urlsFollowTheChosenEnvironment() throws Exception {
        // Rows are indexed by saved environment: 0 production, 1 demo, 2 pre-release, 3
        // experience; columns are H5, UPLOAD, LOCAL, TJ and WZ.
        String[][] domains = {
                {APPConfig.H5_DOMAIN, APPConfig.UPLOAD_DOMAIN, APPConfig.LOCAL_DOMAIN, APPConfig.TJ_DOMAIN, APPConfig.WZ_DOMAIN},
                {APPConfig.H5_DOMAIN_DEMO, APPConfig.UPLOAD_DOMAIN_DEMO, APPConfig.LOCAL_DOMAIN_DEMO, APPConfig.TJ_DOMAIN_DEMO, APPConfig.WZ_DOMAIN_DEMO},
                {APPConfig.H5_DOMAIN_PRE_RELEASE, APPConfig.UPLOAD_DOMAIN_PRE_RELEASE, APPConfig.LOCAL_DOMAIN_PRE_RELEASE,
                        APPConfig.TJ_DOMAIN_PRE_RELEASE, APPConfig.WZ_DOMAIN_PRE_RELEASE},
                {APPConfig.H5_DOMAIN_EXPERIENCE, APPConfig.UPLOAD_DOMAIN_EXPERIENCE, APPConfig.LOCAL_DOMAIN_EXPERIENCE,
                        APPConfig.TJ_DOMAIN_EXPERIENCE, APPConfig.WZ_DOMAIN_EXPERIENCE}};
        // Nothing saved (production), each other environment, then an unknown one (production).
        for (int env : new int[]{-1, 1, 2, 3, 9}) {
            // -1 saves nothing, so the first pass sees the default.
            if (env >= 0) SwitchServerUtils.saveEnvironment(app, env);
            // Only 1 to 3 select their own row; -1 and 9 both expect row 0. Because 9 runs after 3
            // was saved, the unknown value must also override that earlier choice.
            String[] d = domains[env > 0 && env < 4 ? env : 0];
            int pages = 0;
            for (Method m : APPConfig.class.getMethods()) {
                // Only methods of the shape String m(Context) count as URL builders; everything
                // else in APPConfig is skipped.
                if (m.getReturnType() != String.class || m.getParameterCount() != 1 || m.getParameterTypes()[0] != Context.class) continue;
                String url = (String) m.invoke(null, app);
                // The websocket URL keeps the local domain's text after "://" and swaps its scheme
                // for wss.
                if (m.getName().equals("getUploadServer")) assertEquals(d[1] + "/cape/v1/upload/", url);
                else if (m.getName().equals("getLiveWebSocketUrl")) assertEquals("wss://" + d[2].split("://")[1] + "/connection/websocket", url);
                else {
                    assertTrue(url, url.startsWith(d[0] + "/"));
                    pages++;
                }
            }
            // Exactly 18 page builders are expected, so adding or removing one changes this count.
            assertEquals(18, pages);
            assertEquals(d[2], SwitchServerUtils.getLocalDomain(app));
            assertEquals(d[3], SwitchServerUtils.getStatDomain(app));
            assertEquals(d[4], SwitchServerUtils.getWzDomain(app));
        }
    }
}
