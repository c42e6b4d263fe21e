package com.galrenex.smart.rnplugin.quecrngroupmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;

import java.util.Map;

import app.solsara.PanelHost;
import cloud.CloudStub;
import cloud.DeviceApi;
import cloud.DeviceBroker;
import cloud.GroupControlApi;
import com.google.gson.JsonParser;
import iotdevice.TtlvDevice;

import org.junit.Test;

/** The group panel's module: a data point JS writes to the group device goes to the cloud for that group, and on to its member. */
public class QuecRNGroupModuleTest extends PanelHost {

    @Test
    public void aDataPointWrittenToTheGroupReachesTheCloud() throws Exception {
        String gdid = "gd" + user.uid;
        cloud.area(DeviceApi.class).bind(user, "pk-group", gdid, "Lights");
        // its member: a lamp whose power is data point 1
        cloud.table("groupDeviceMembers").add(CloudStub.row("gdid", gdid, "productKey", "p6gm01", "deviceKey", "m" + user.uid));
        cloud.table("products").add(CloudStub.row("productKey", "p6gm01", "properties",
                JsonParser.parseString("[{\"id\":1,\"code\":\"power\",\"dataType\":\"BOOL\"}]")));
        Reply written = new Reply();
        module(QuecRNGroupModule.class).writeDpsToGroupByHttp(JavaOnlyArray.of(JavaOnlyMap.of("id", 1, "dataType", "1",
                "code", "power", "value", "true")), gdid, null, written.promise);
        written.value();

        Map<String, Object> sent = cloud.area(GroupControlApi.class).sent.get(0);
        assertEquals(gdid, sent.get("gdid"));
        assertTrue(String.valueOf(sent.get("data")), String.valueOf(sent.get("data")).contains("power"));
        assertEquals(Boolean.TRUE, TtlvDevice.value(DeviceBroker.device("p6gm01", "m" + user.uid).dataPoints.get(1)));
    }
}
