package com.galrenex.smart.rnplugin.quecrnlogmodule;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.List;

import app.solsara.PanelHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The log module: what a panel logs goes to the app's log under the panel's tag, at the level JS chose. */
public class QuecRNLogModuleTest extends PanelHost {

    @Test
    public void aPanelsLinesAreInTheAppsLog() {
        QuecRNLogModule log = module(QuecRNLogModule.class);
        log.w("LampPanel", "battery low");
        log.e("LampPanel", "no reply");

        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("LampPanel");
        assertEquals(Log.WARN, lines.get(0).type);
        assertEquals("battery low", lines.get(0).msg);
        assertEquals(Log.ERROR, lines.get(1).type);
    }
}
