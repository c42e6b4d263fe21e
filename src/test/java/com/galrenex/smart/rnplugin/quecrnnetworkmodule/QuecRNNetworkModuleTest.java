package com.galrenex.smart.rnplugin.quecrnnetworkmodule;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;

import app.solsara.PanelHost;
import cloud.DeviceApi;

import org.junit.Test;

/** The panel's generic cloud proxy: JS names a path of the cloud, the reply's data comes back through the promise,
 * a reply with an error code rejects with that code. */
public class QuecRNNetworkModuleTest extends PanelHost {

    @Test
    public void aCloudCallByPathResolvesWithTheCloudsReply() throws Exception {
        cloud.area(DeviceApi.class).bind(user, "p12345", "dk-net" + user.uid, "Fan");
        QuecRNNetworkModule network = module(QuecRNNetworkModule.class);

        Reply list = new Reply();
        network.apiPathRequest("/v2/binding/enduserapi/userDeviceList", 0, JavaOnlyMap.of("page", 1, "pageSize", 10),
                new JavaOnlyMap(), null, list.promise);
        ReadableMap first = ((ReadableMap) list.value()).getMap("data").getArray("list").getMap(0);
        assertEquals("Fan", first.getString("deviceName"));

        Reply unknown = new Reply();
        network.apiPathRequest("/v2/binding/enduserapi/deviceInfo", 0, JavaOnlyMap.of("pk", "p12345", "dk", "none"),
                new JavaOnlyMap(), null, unknown.promise);
        assertEquals("5003", unknown.rejectedCode());
    }
}
