package com.galrenex.smart.rnplugin.quecrndevicemodule;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;

import java.util.Map;

import app.solsara.PanelHost;
import cloud.DeviceApi;

import org.junit.Before;
import org.junit.Test;

/** The panel's device module, made by the app's React host, as JS calls it for the panel's device: rename, share,
 * cloud timers. */
public class QuecRNDeviceModuleTest extends PanelHost {
    private QuecRNDeviceModule device;
    private Map<String, Object> lamp;
    private String dk;

    @Before
    public void lamp() {
        dk = "dk-rn" + user.uid;
        lamp = cloud.area(DeviceApi.class).bind(user, "p12345", dk, "Lamp");
        device = module(QuecRNDeviceModule.class);
    }

    @Test
    public void renameReachesTheCloud() throws Exception {
        Reply renamed = new Reply();
        device.updateDeviceName("p12345", dk, "Desk lamp", renamed.promise);
        renamed.value();
        assertEquals("Desk lamp", lamp.get("deviceName"));
    }

    @Test
    public void aShareCodeLeadsToTheDevice() throws Exception {
        Reply share = new Reply();
        device.setShareInfoByOwnerWithDeviceKey(JavaOnlyMap.of("productKey", "p12345", "deviceKey", dk,
                "acceptingExpireTime", (double) (System.currentTimeMillis() + 3_600_000), "coverMark", 1), share.promise);
        String code = ((ReadableMap) share.value()).getString("data");

        Reply info = new Reply();
        device.getDeviceInfoByShareCode(code, info.promise);
        assertEquals(dk, ((ReadableMap) info.value()).getMap("data").getString("deviceKey"));
    }

    @Test
    public void anAddedTimerIsListed() throws Exception {
        Reply added = new Reply();
        device.addCornJob(JavaOnlyMap.of("productKey", "p12345", "deviceKey", dk, "type", "single", "enabled", true,
                "timers", JavaOnlyArray.of(JavaOnlyMap.of("time", "08:00", "action", "[{\"id\":1,\"value\":true}]"))), added.promise);
        String ruleId = ((ReadableMap) added.value()).getMap("data").getString("ruleId");

        Reply list = new Reply();
        device.getCronJobList(JavaOnlyMap.of("productKey", "p12345", "deviceKey", dk), list.promise);
        ReadableMap first = ((ReadableMap) list.value()).getMap("data").getArray("list").getMap(0);
        assertEquals(ruleId, first.getString("ruleId"));
        assertEquals("08:00", first.getArray("timers").getMap(0).getString("time"));
    }
}
