/*
 * Checks that a JS call to the Matter module's matter_on reaches an advertised StandInNode as an
 * OnOff on command. The test parses a QR setup payload, shuts down the shared ChipClient and
 * registers the Matter listener again, and then commissions the node with the payload's PIN under
 * a node id derived from the user's uid. When the callback hands back the device, its fabric id
 * goes into a MatterInfo passed to addDevice. That MatterInfo carries the same product and device
 * key that JS later passes. At the end the test checks the reply's data flag and the last command
 * the node recorded.
 */
package com.galrenex.smart.rnplugin.quecrnmattermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.galrenex.sdk.matter.api.MatterInfo;

import java.util.concurrent.atomic.AtomicReference;

import app.matter.DeviceWrapper;
import app.matter.controller.ChipClient;
import app.solsara.PanelHost;
import chip.devicecontroller.StandInNode;
import chip.setuppayload.SetupPayload;
import chip.setuppayload.SetupPayloadParser;
import device.control.DeviceCallback;
import registry.ServiceRegistry;
import service.MatterEventListener;

import org.junit.Test;

/** The Matter module of a Matter light's panel: JS switches the light on over the user's fabric. */
public class QuecRNMatterModuleTest extends PanelHost {

    @Test
    public void jsSwitchesTheLightOn() throws Exception {
        StandInNode light = new StandInNode(0xFFF1, 0x8000, 3840, 20202021L, "Light").advertise();
        SetupPayload payload = new SetupPayloadParser().parseQrCode("MT:-24J0AFN00KA0648G00");
        MatterEventListener matter = ServiceRegistry.getService(MatterEventListener.class);
        ChipClient.getInstance().shutdown(); // the controller an earlier test's user left
        matter.registerObserver(null);
        // The test waits for getController to be non-null before commissioning on it, since the
        // shutdown above can leave no controller until one is made again.
        await(() -> ChipClient.getInstance().getController() != null);
        // Adding the uid to 0x4000 gives each user its own node id: a uid of 7 gives 0x4007, which
        // is 16391.
        long nodeId = 0x4000 + user.uid;
        AtomicReference<DeviceWrapper> added = new AtomicReference<>();
        ChipClient.getInstance().getController().commissionWithPin(payload, nodeId, "127.0.0.1", payload.setupPinCode,
                new DeviceCallback() {
                    @Override
                    public void onSuccess(long id, int code, DeviceWrapper device) {
                        added.set(device);
                    }

                    @Override
                    public void onError(long id, int code, Throwable e) {
                        // A failed commissioning then fails the test as an AssertionError that
                        // carries the code, rather than as a device that never arrives.
                        throw new AssertionError("commissioning failed: " + code, e);
                    }
                });
        await(() -> added.get() != null);
        // the device list hands each Matter device of the user's list on
        MatterInfo info = new MatterInfo();
        info.productKey = "mtfff1";
        info.deviceKey = "node" + nodeId;
        info.nodeId = nodeId;
        // The fabric id is taken from the commissioned device, so the MatterInfo names the fabric
        // the node actually joined.
        info.fabricId = added.get().matterInfo.fabricId;
        matter.addDevice(info);

        Reply on = new Reply();
        module(QuecRNMatterModule.class).matter_on(JavaOnlyMap.of("productKey", "mtfff1", "deviceKey", "node" + nodeId), on.promise);
        assertTrue(((ReadableMap) on.value()).getBoolean("data"));
        // Only the newest recorded command is checked, so commands the node got during
        // commissioning don't matter.
        assertEquals("OnOff.on", light.commands.get(light.commands.size() - 1));
    }
}
