/*
 * Saves push settings with device notices off and smart and system notices on, waits for the
 * save's reply, then reads the settings back with getMsgPushSetting and checks the device and
 * smart flags in the data map.
 */
package com.galrenex.smart.rnplugin.quecrnusermodule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;

import app.solsara.PanelHost;

import org.junit.Test;

/** The panel's user module: the push settings JS saves are the ones it reads back from the cloud. */
public class QuecRNUserModuleTest extends PanelHost {

    @Test
    public void savedPushSettingsAreReadBack() throws Exception {
        QuecRNUserModule users = module(QuecRNUserModule.class);
        Reply saved = new Reply();
        users.setMsgPushSetting(JavaOnlyMap.of("deviceNotify", false, "smartNotify", true, "systemNotify", true), saved.promise);
        // The save's reply is read before the read starts, so the read comes only after the save
        // has answered.
        saved.value();

        Reply read = new Reply();
        users.getMsgPushSetting(read.promise);
        ReadableMap data = ((ReadableMap) read.value()).getMap("data");
        assertFalse(data.getBoolean("deviceNotify"));
        assertTrue(data.getBoolean("smartNotify"));
    }
}
