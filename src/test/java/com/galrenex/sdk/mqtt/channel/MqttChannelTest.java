/*
 * Signs a new account in with cloud-issued tokens and ties a device row to it. It then drives the
 * app's one MqttClientImpl: connect, subscribe to the device, publish a TTLV write of data point
 * 5, and wait for the device's binary report. The callback fills two AtomicReferences, one on
 * subscription and one on binary messages, and the test polls them with await. Both sides are
 * checked: DeviceBroker's device holds point 5, and the report parses as CMD_REPORT carrying point
 * 5.
 */
package com.galrenex.sdk.mqtt.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.ioe.AppWithCloud;

import iotdevice.TtlvDevice;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import KeyValueStore.PreferenceHelper;
import ServiceRegistry.TokenManager;
import session.UserSession;
import cloud.CloudStub;
import cloud.DeviceBroker;
import selvaRel.MqttCallback;
import selvaRel.MqttClientImpl;

import org.junit.Test;

/** The cloud's device channel (MQTT over WebSocket): connect as the user, subscribe a device, write to it, get its report. */
public class MqttChannelTest extends AppWithCloud {

    /**
     * The raw Map cast of issueTokens' result is unchecked.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void writeReachesTheDeviceAndItsReportComesBack() throws Exception {
        CloudStub.Account account = cloud.newAccount(UserSession.getInstance().getUserDomain());
        Map<String, Map<String, Object>> tokens = (Map) cloud.issueTokens(account);
        // Stores both tokens with their expiration times so the connection below runs as this
        // account.
        TokenManager.INSTANCE.saveToken((String) tokens.get("accessToken").get("token"),
                (String) tokens.get("refreshToken").get("token"), (Long) tokens.get("accessToken").get("expirationTime"),
                (Long) tokens.get("refreshToken").get("expirationTime"));
        PreferenceHelper.getInstance().putString("uid", String.valueOf(account.uid));
        // Ties product p12345 and device dev1 to the account's uid before anything subscribes to
        // them.
        cloud.table("devices").add(CloudStub.row("uid", account.uid, "productKey", "p12345", "deviceKey", "dev1"));

        AtomicReference<String> subscribed = new AtomicReference<>();
        AtomicReference<byte[]> report = new AtomicReference<>();
        MqttClientImpl mqtt = MqttClientImpl.getInstance();
        mqtt.disconnect(); // the client is the app's one: an earlier test's device channels may still hold it
        mqtt.setCallback(new MqttCallback() {
            @Override
            public void onMessage(String productKey, String deviceKey, boolean binary, byte[] payload) {
                // Only binary payloads are taken as the report; text messages are ignored.
                if (binary) report.set(payload);
            }

            @Override
            public void onSubscribed(String productKey, String deviceKey) {
                // Joined as productKey_deviceKey, which is checked below as "p12345_dev1".
                subscribed.set(productKey + "_" + deviceKey);
            }

            @Override
            public void onSubscribeFailed(String productKey, String deviceKey, Throwable error) {
            }

            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnect() {
            }

            @Override
            public void onEvent(String eventType, String data) {
            }

            @Override
            public void onSendError(String productKey, String deviceKey, Throwable error) {
            }
        });
        mqtt.connect();
        // Asserted right after connect with no waiting, so connect must have finished by the time
        // it returns.
        assertTrue(mqtt.isConnected());
        mqtt.subscribe("p12345", "dev1");
        await(() -> subscribed.get() != null);
        assertEquals("p12345_dev1", subscribed.get());

        TtlvDevice values = new TtlvDevice("p12345", "dev1");
        // Sets point 5 to 300 in a local model; only that one point is encoded into the frame.
        values.setNumber(5, 300);
        AtomicReference<QuecResult<?>> sent = new AtomicReference<>();
        // sent::set takes the publish result, which is read below only after the report came back.
        mqtt.publishReliably("p12345", "dev1",
                TtlvDevice.encode(new TtlvDevice.Frame(9, TtlvDevice.CMD_WRITE, values.dataPoints.get(5))), sent::set);
        await(() -> report.get() != null);
        assertTrue(sent.get().isSuccess());
        // The write reached the broker's copy of the device, not just the wire.
        assertTrue(DeviceBroker.device("p12345", "dev1").dataPoints.containsKey(5));
        TtlvDevice.Frame frame = TtlvDevice.parse(report.get());
        assertEquals(TtlvDevice.CMD_REPORT, frame.cmd);
        assertTrue(TtlvDevice.items(frame.payload).containsKey(5));
        // The client is the app's shared one, so it is disconnected at the end as well as at the
        // start.
        mqtt.disconnect();
    }
}
