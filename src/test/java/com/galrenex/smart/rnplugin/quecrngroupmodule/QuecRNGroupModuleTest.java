package com.galrenex.smart.rnplugin.quecrngroupmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;

import java.util.Map;

import app.solsara.PanelHost;
import cloud.DeviceApi;
import cloud.GroupControlApi;

import org.junit.Test;

/** The group panel's module: a data point JS writes to the group device goes to the cloud for that group. */
public class QuecRNGroupModuleTest extends PanelHost {

    @Test
    public void aDataPointWrittenToTheGroupReachesTheCloud() throws Exception {
        String gdid = "gd" + user.uid;
        cloud.area(DeviceApi.class).bind(user, "pk-group", gdid, "Lights");
        Reply written = new Reply();
        module(QuecRNGroupModule.class).writeDpsToGroupByHttp(JavaOnlyArray.of(JavaOnlyMap.of("id", 1, "dataType", "1",
                "code", "power", "value", "true")), gdid, null, written.promise);
        written.value();

        Map<String, Object> sent = cloud.area(GroupControlApi.class).sent.get(0);
        assertEquals(gdid, sent.get("gdid"));
        assertTrue(String.valueOf(sent.get("data")), String.valueOf(sent.get("data")).contains("power"));
    }
}
