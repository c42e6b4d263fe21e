/*
 * Runs the Matter path against the cloud stub and StandInNode devices. Four of the five tests sign
 * in a new account, commission one or more nodes through ChipClient's controller, and then check
 * the outcome on the node itself, either through MatterSync cluster calls or through
 * IotChannelController sending data points. The helpers keep the order that path needs: signIn
 * saves tokens and uid first, commission restarts the controller for that user, and
 * commissionAnother reuses it. Each test uses its own node ids, because StandInNode.commissioned
 * looks nodes up by id. The last test checks that two resolveNode calls for a node nothing
 * advertises both get an offline answer.
 */
package com.galrenex.sdk.matter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.discovery.MatterDiscovery;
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

import app.iot.channel.IotChannelController;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.sdk.iot.channel.kit.chanel.ChannelEventListener;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.constaint.SendMode;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.matter.api.MatterInfo;
import family.theme.callback.RequestCallback;
import kotlin.Unit;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import KeyValueStore.PreferenceHelper;
import ServiceRegistry.TokenManager;
import session.UserSession;
import cloud.CloudStub;

import org.junit.Test;

/** Matter: the user's fabric from the cloud, commissioning a device on the network, binding it and switching it,
 * directly and with data points written through the channel controller. */
public class MatterTest extends AppWithCloud {

    /**
     * The raw Map cast of issueTokens' result is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static CloudStub.Account signIn() {
        // A new account in the session's user domain on each call, so each test acts as a
        // different user.
        CloudStub.Account account = cloud.newAccount(UserSession.getInstance().getUserDomain());
        Map<String, Map<String, Object>> tokens = (Map) cloud.issueTokens(account);
        // Saves both tokens with their expiration times as the cloud issued them, so later app
        // requests run as this account.
        TokenManager.INSTANCE.saveToken((String) tokens.get("accessToken").get("token"),
                (String) tokens.get("refreshToken").get("token"), (Long) tokens.get("accessToken").get("expirationTime"),
                (Long) tokens.get("refreshToken").get("expirationTime"));
        // The uid goes to the default preferences under "uid", next to the tokens.
        PreferenceHelper.getDefault().putString("uid", String.valueOf(account.uid));
        return account;
    }

    private static DeviceWrapper commission(long nodeId) throws Exception {
        // The default label is "Light"; only the plain-device test passes another one.
        return commission(nodeId, "Light");
    }

    /** A light open for commissioning with the Matter test onboarding code's discriminator and PIN, commissioned as nodeId. */
    private static DeviceWrapper commission(long nodeId, String productLabel) throws Exception {
        // the Matter module the app registers at start sets up the user's controller (not an earlier test user's)
        ChipClient.getInstance().shutdown();
        // After the shutdown, the next line waits until getController() returns a controller
        // again.
        ServiceRegistry.getService(MatterEventListener.class).registerObserver(null);
        await(() -> ChipClient.getInstance().getController() != null);
        return commissionAnother(nodeId, productLabel);
    }

    /** As commission, by the controller the user already has. */
    private static DeviceWrapper commissionAnother(long nodeId, String productLabel) throws Exception {
        // The node starts advertising with these setup values and the given label before
        // commissioning begins.
        new StandInNode(0xFFF1, 0x8000, 3840, 20202021L, productLabel).advertise();
        // The parsed payload supplies the setupPinCode passed to commissionWithPin below.
        SetupPayload payload = new SetupPayloadParser().parseQrCode("MT:-24J0AFN00KA0648G00");
        AtomicReference<DeviceWrapper> added = new AtomicReference<>();
        // Commissions as the given nodeId at the loopback address; success hands over the
        // DeviceWrapper.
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
        // Commissioning answers through the callback, so the helper waits until the device is set.
        await(() -> added.get() != null);
        return added.get();
    }

    @Test
    public void commissionedDeviceIsBoundAndSwitchedOn() throws Exception {
        CloudStub.Account account = signIn();
        long nodeId = 0x1234;
        DeviceWrapper device = commission(nodeId);
        // Looked up by the id it was commissioned under, so its command log can be checked after
        // the write.
        StandInNode light = StandInNode.commissioned(nodeId);
        // Same vendor id as the first argument the node was advertised with.
        assertEquals(0xFFF1, device.matterInfo.vendorId);
        assertEquals(0x010D, device.matterInfo.extra.deviceType);
        assertEquals(3, device.matterInfo.catList.size());

        AtomicReference<String> bound = new AtomicReference<>();
        // Errors are stored as their text, so the await ends either way and the assertion message
        // shows the failure.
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
        // The cloud must see the device under product key "mtfff1" and "node" plus the decimal
        // node id, e.g. 0x1234 gives "node4660".
        assertTrue(bound.get(), cloud.sees(account, "mtfff1", "node" + nodeId));

        // The returned pointer is what the cluster object below is built on, here for endpoint 1.
        long pointer = MatterSync.connectDevice(nodeId, 3000);
        ChipClusters.OnOffCluster onOff = new ChipClusters.OnOffCluster(pointer, 1);
        MatterSync.OnOffSync.writeOn(onOff, 3000);
        // The newest entry in the node's log must be the on command.
        assertEquals("OnOff.on", light.commands.get(light.commands.size() - 1));
        // Reads the state back from the node after the write.
        assertTrue(MatterSync.OnOffSync.readOnOff(onOff, 3000));
        assertNotNull(StandInNode.commissioned(nodeId));
    }

    @Test
    public void aDeviceWhoseLabelLacksTheVendorKeysIsCommissionedAsAPlainMatterDevice() throws Exception {
        signIn();
        DeviceWrapper device = commission(0x3456, "QUEC;Lamp");
        // With the label "QUEC;Lamp" the wrapper has isQuec false, but the node still ends up with
        // three catList entries.
        assertFalse(device.isQuec);
        assertEquals(3, device.matterInfo.catList.size());
    }

    /**
     * The tests pass type "1" with a boolean value and "2" with integers.
     */
    private static QuecIotDataPointsModel.DataModel dp(int id, String code, String type, Object value) {
        QuecIotDataPointsModel.DataModel dp = new QuecIotDataPointsModel.DataModel();
        dp.id = id;
        dp.code = code;
        dp.dataType = type;
        dp.value = value;
        return dp;
    }

    /** Sends the data points to the device through the channels: "sent", or the failure's message. */
    private static String send(QuecDeviceModel device, QuecIotDataPointsModel.DataModel... dps) throws Exception {
        AtomicReference<Object> sent = new AtomicReference<>();
        // Success sets "sent" and onResult sets the result's message, so either way the await ends
        // and a failure's text reaches the assertion.
        IotChannelController.getInstance().sendControlData(device.getChannelId(), Arrays.asList(dps), SendMode.QuecIotDataSendModeAuto, null,
                new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        sent.set("sent");
                    }

                    @Override
                    public void onResult(QuecResult<Unit> result) {
                        sent.set(result.getMsg());
                    }
                });
        await(() -> sent.get() != null);
        return (String) sent.get();
    }

    @Test
    public void dataPointsWrittenThroughTheChannelsReachTheLightOverMatter() throws Exception {
        signIn();
        long nodeId = 0x2345;
        MatterInfo matter = new MatterInfo();
        matter.nodeId = nodeId;
        // Commissions first and copies the device type into the MatterInfo that the device model
        // carries under "matter".
        matter.deviceType = commission(nodeId).matterInfo.extra.deviceType;
        StandInNode light = StandInNode.commissioned(nodeId);
        QuecDeviceModel lamp = new QuecDeviceModel();
        // Same product key and device key form the cloud sees the bound device under in the first
        // test.
        lamp.setProductKey("mtfff1");
        lamp.setDeviceKey("node" + nodeId);
        lamp.getExtras().put("matter", matter);
        List<QuecIotDataPointsModel.DataModel> reported = new CopyOnWriteArrayList<>();
        ChannelEventListener listener = new ChannelEventListener() {
            @Override
            public void onChannelStatusChanged(String channelId, ChannelType type, boolean isOnline, String extra) {
            }

            @Override
            public void onChannelSubscribed(String channelId, ChannelType type) {
            }

            @Override
            public void onDataReceived(String channelId, ChannelType type, QuecIotDataPointsModel model) {
                // Keeps only data points from this lamp's Matter channel; other channels' reports
                // are ignored.
                if (channelId.equals(lamp.getChannelId()) && type == ChannelType.QuecIotChannelTypeMatter) {
                    reported.addAll(model.dps);
                }
            }
        };
        IotChannelController controller = IotChannelController.getInstance();
        // initChannelManager comes before init here and in the socket test.
        controller.initChannelManager();
        controller.init(RuntimeEnvironment.getApplication(), Collections.singletonList(lamp), listener);

        // Three points in one send: switch on, 200 to point 14 and 120 to point 12.
        assertEquals("sent", send(lamp, dp(1, "switch", "1", true), dp(14, "colour_data_v", "2", 200), dp(12, "colour_data_h", "2", 120)));
        // The node's last three commands must follow the order of the data points in the send.
        assertEquals(Arrays.asList("OnOff.on", "LevelControl.moveToLevel 200", "ColorControl.moveToHue 120"),
                light.commands.subList(light.commands.size() - 3, light.commands.size()));
        // the light's subscription reports the new values back as data points
        await(() -> reported.stream().anyMatch(dp -> "colour_data_v".equals(dp.code) && Integer.valueOf(200).equals(dp.value)));
        // Checked after the await without waiting again, so these reports must have arrived by the
        // time point 14's did.
        assertTrue(reported.stream().anyMatch(dp -> "switch".equals(dp.code) && Boolean.TRUE.equals(dp.value)));
        assertTrue(reported.stream().anyMatch(dp -> "colour_data_h".equals(dp.code) && Integer.valueOf(120).equals(dp.value)));
        // The controller is a singleton, so the listener and channels are dropped before later
        // tests use it.
        controller.removeChannelListener(listener);
        controller.closeAllChannels();
    }

    /** The commissioned device nodeId as a Matter socket with the given number of outlets, an on/off switch on each endpoint. */
    private static QuecDeviceModel socket(long nodeId, int outlets) {
        // Endpoint 1 is not set here, and endpoints 2 to outlets start off, e.g. 3 outlets sets 2
        // and 3, while 1 outlet sets none.
        for (int endpoint = 2; endpoint <= outlets; endpoint++) {
            StandInNode.commissioned(nodeId).set(endpoint, 0x0006, 0x0000, false);
        }
        MatterInfo matter = new MatterInfo();
        matter.nodeId = nodeId;
        matter.deviceType = 0x010A;
        // endPointCount carries the outlet count into the model.
        matter.extraData.endPointCount = outlets;
        QuecDeviceModel socket = new QuecDeviceModel();
        socket.setProductKey("mtfff1");
        socket.setDeviceKey("node" + nodeId);
        socket.getExtras().put("matter", matter);
        return socket;
    }

    @Test
    public void switchingAllOutletsOfASocketReachesEachOfItsOutlets() throws Exception {
        signIn();
        // commission restarts the controller, then commissionAnother adds the second node to that
        // same controller.
        commission(0x4567);
        commissionAnother(0x5678, "Light");
        // The strip at 0x4567 gets endpoints 2 and 3, and the plug gets none.
        QuecDeviceModel strip = socket(0x4567, 3);
        QuecDeviceModel plug = socket(0x5678, 1);
        IotChannelController controller = IotChannelController.getInstance();
        controller.initChannelManager();
        // No channel listener: this test checks only the node state.
        controller.init(RuntimeEnvironment.getApplication(), Arrays.asList(strip, plug), null);
        // the strip is switched first, then the plug, then the strip again
        assertEquals("sent", send(strip, dp(1, "switch_all", "1", false)));
        assertEquals("sent", send(plug, dp(1, "switch_all", "1", false)));
        assertEquals("sent", send(strip, dp(1, "switch_all", "1", true)));
        // Every strip endpoint 1 to 3 must be on after the last switch_all true, even though the
        // plug was switched off in between.
        for (int endpoint = 1; endpoint <= 3; endpoint++) {
            assertEquals("outlet " + endpoint, true, StandInNode.commissioned(0x4567).get(endpoint, 0x0006, 0x0000));
        }
        controller.closeAllChannels();
    }

    @Test
    public void twoLookupsOfANodeNotFoundYetAreBothAnswered() throws Exception {
        // two online checks of one node, as MatterManager makes them, while nothing on the network answers for it
        List<String> answers = new CopyOnWriteArrayList<>();
        for (String caller : Arrays.asList("first", "second")) {
            // Nothing in this test advertises this node, so each lookup must end with a null
            // answer.
            MatterDiscovery.getInstance().resolveNode(RuntimeEnvironment.getApplication(), 0x1111, 0x6789,
                    nodes -> answers.add(caller + (nodes == null ? " offline" : " online")));
        }
        await(() -> answers.size() == 2);
        // Both callers must be answered, in the order they asked.
        assertEquals(Arrays.asList("first offline", "second offline"), answers);
    }
}
