package com.galrenex.sdk.matter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.matter.DeviceWrapper;
import app.matter.controller.ChipClient;
import app.matter.sync.MatterSync;
import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.StandInNode;
import chip.setuppayload.SetupPayload;
import chip.setuppayload.SetupPayloadParser;
import com.galrenex.ioe.AppWithCloud;
import com.galrenex.sdk.matter.manager.MatterManager;
import device.control.DeviceCallback;
import http.StringCallback;
import registry.ServiceRegistry;
import service.MatterEventListener;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import KeyValueStore.PreferenceHelper;
import ServiceRegistry.TokenManager;
import Y8BOTX0oNv.UserSession;
import cloud.CloudStub;

import org.junit.Test;

/** Matter: the user's fabric from the cloud, commissioning a device on the network, binding it and switching it. */
public class MatterTest extends AppWithCloud {

    @SuppressWarnings("unchecked")
    private static CloudStub.Account signIn() {
        CloudStub.Account account = cloud.newAccount(UserSession.getInstance().getUserDomain());
        Map<String, Map<String, Object>> tokens = (Map) cloud.issueTokens(account);
        TokenManager.INSTANCE.saveToken((String) tokens.get("accessToken").get("token"),
                (String) tokens.get("refreshToken").get("token"), (Long) tokens.get("accessToken").get("expirationTime"),
                (Long) tokens.get("refreshToken").get("expirationTime"));
        PreferenceHelper.getDefault().putString("uid", String.valueOf(account.uid));
        return account;
    }

    @Test
    public void commissionedDeviceIsBoundAndSwitchedOn() throws Exception {
        CloudStub.Account account = signIn();
        // a light open for commissioning with the Matter test onboarding code's discriminator and PIN
        StandInNode light = new StandInNode(0xFFF1, 0x8000, 3840, 20202021L, "Light").advertise();
        SetupPayload payload = new SetupPayloadParser().parseQrCode("MT:-24J0AFN00KA0648G00");

        // the Matter module the app registers at start sets up the user's controller
        ServiceRegistry.getService(MatterEventListener.class).registerObserver(null);
        await(() -> ChipClient.getInstance().getController() != null);

        AtomicReference<DeviceWrapper> added = new AtomicReference<>();
        long nodeId = 0x1234;
        ChipClient.getInstance().getController().commissionWithPin(payload, nodeId, "127.0.0.1", payload.setupPinCode,
                new DeviceCallback() {
                    @Override
                    public void onSuccess(long id, int code, DeviceWrapper device) {
                        added.set(device);
                    }

                    @Override
                    public void onError(long id, int code, Throwable e) {
                        throw new AssertionError("commissioning failed: " + code, e);
                    }
                });
        await(() -> added.get() != null);
        DeviceWrapper device = added.get();
        assertEquals(0xFFF1, device.matterInfo.vendorId);
        assertEquals(0x010D, device.matterInfo.extra.deviceType);
        assertEquals(3, device.matterInfo.catList.size());

        AtomicReference<String> bound = new AtomicReference<>();
        MatterManager.getInstance().createDeviceOnCloud("Lamp", "f1", device.matterInfo.extra.deviceType, device.matterInfo,
                new StringCallback() {
                    @Override
                    public void onSuccess(String data) {
                        bound.set(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        bound.set(throwable.toString());
                    }
                });
        await(() -> bound.get() != null);
        assertTrue(bound.get(), cloud.sees(account, "mtfff1", "node" + nodeId));

        long pointer = MatterSync.connectDevice(nodeId, 3000);
        ChipClusters.OnOffCluster onOff = new ChipClusters.OnOffCluster(pointer, 1);
        MatterSync.OnOffSync.writeOn(onOff, 3000);
        assertEquals("OnOff.on", light.commands.get(light.commands.size() - 1));
        assertTrue(MatterSync.OnOffSync.readOnOff(onOff, 3000));
        assertNotNull(StandInNode.commissioned(nodeId));
    }
}
