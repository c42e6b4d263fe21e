package com.galrenex.smart.rnplugin.quecrnlogmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;

import session.ServerUrls;
import app.solsara.PanelHost;
import cloud.PersonalApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The log module: what a panel logs goes to the app's log under the panel's tag and level, and the panel's upload
 * sends the app's log file, with what it logged, to the cloud's storage. */
public class QuecRNLogModuleTest extends PanelHost {

    @Test
    public void aPanelLogsAndUploadsTheAppsLog() throws Exception {
        QuecRNLogModule log = module(QuecRNLogModule.class);
        log.w("LampPanel", "battery low");
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("LampPanel");
        assertEquals(Log.WARN, lines.get(0).type);
        assertEquals("battery low", lines.get(0).msg);

        cloud.domainSecrets.put(user.userDomain, ServerUrls.getDomainSecret());
        PersonalApi storage = cloud.area(PersonalApi.class);
        int before = storage.stored.size();
        log.upload(0, false);
        await(() -> storage.stored.size() > before);
        assertTrue(storage.stored.values().stream().anyMatch(file -> file.contains("W/LampPanel: battery low")));
    }
}
