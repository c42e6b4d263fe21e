/*
 * Drives the app's single WsManager through one full exchange with the cloud fixture. Tokens
 * issued for a new account are saved in TokenManager before connecting, and a device plus its
 * product with one BOOL property are seeded. The test then connects, subscribes, sends a
 * WRITE-ATTR frame, and waits for the ack and the pushed report. Socket events reach the test
 * through the default EventBus, where the Events subscriber collects them, and each wait polls
 * that state with await. The subscriber is registered before connect so the login event cannot be
 * missed, and both it and the socket are released at the end.
 */
package com.galrenex.app.websocket.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrenex.ioe.AppWithCloud;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ServiceRegistry.TokenManager;
import session.UserSession;
import cloud.CloudStub;
import cloud.DeviceBroker;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;

/** The device WebSocket: log in with the session's token, subscribe a device, send it a write, get the device's report. */
public class WsManagerTest extends AppWithCloud {

    /**
     * Collects every SocketEvent posted on the bus into a copy-on-write list, so the await loops
     * can iterate it while events are still being added.
     */
    public static class Events {
        final List<SocketEvent> received = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(SocketEvent event) {
            received.add(event);
        }

        /**
         * Type names are compared exactly, and any one matching event makes this true.
         */
        boolean has(String type) {
            for (SocketEvent e : received) if (e.getType().equals(type)) return true;
            return false;
        }

        /**
         * Scans the whole list and keeps the latest match, so if two acks arrived the second one
         * is returned; it returns null when none has come.
         */
        SocketEvent last(String type) {
            SocketEvent last = null;
            for (SocketEvent e : received) if (e.getType().equals(type)) last = e;
            return last;
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void writeReachesTheCloudAndTheDeviceReportComesBack() throws Exception {
        CloudStub.Account account = cloud.newAccount(UserSession.getInstance().getUserDomain());
        // The raw cast is what needs the unchecked suppression; the reads below assume accessToken
        // and refreshToken entries that hold a String token and a Long expirationTime.
        Map<String, Map<String, Object>> tokens = (Map) cloud.issueTokens(account);
        TokenManager.INSTANCE.saveToken((String) tokens.get("accessToken").get("token"),
                (String) tokens.get("refreshToken").get("token"), (Long) tokens.get("accessToken").get("expirationTime"),
                (Long) tokens.get("refreshToken").get("expirationTime"));
        // The device belongs to the new account, and its product declares property id 1 with code
        // power, which the write's kv and the data-point check below refer to.
        cloud.table("devices").add(CloudStub.row("uid", account.uid, "productKey", "p6ws01", "deviceKey", "dev1"));
        cloud.table("products").add(CloudStub.row("productKey", "p6ws01", "properties",
                JsonParser.parseString("[{\"id\":1,\"code\":\"power\",\"dataType\":\"BOOL\"}]")));
        Events events = new Events();
        EventBus.getDefault().register(events);
        WsManager ws = WsManager.getInstance();
        ws.disconnect(); // the socket is the app's one: an earlier test's user may still hold it

        ws.connect();
        // Login must succeed before subscribing, since the subscription and write travel over the
        // logged-in socket.
        await(() -> events.has("websocket_login_success"));
        ws.subscribe("dev1", "p6ws01");
        // Blocks until the cloud has recorded a frame whose cmd is subscribe, so the write cannot
        // overtake the subscription.
        await(() -> cloud.wsReceived().stream().anyMatch(f -> f.get("cmd").getAsString().equals("subscribe")));
        // kv is itself a JSON string holding an array, hence the double-escaped quotes.
        ws.sendText("{\"cmd\":\"send\",\"data\":{\"type\":\"WRITE-ATTR\",\"productKey\":\"p6ws01\",\"deviceKey\":\"dev1\","
                + "\"kv\":\"[{\\\"power\\\":true}]\",\"msgId\":7}}");
        await(() -> events.has("websocketCmdAck"));
        // The ack's data is a JSON string; status succ plus data point 1 now present on the device
        // show the write reached it.
        assertEquals("succ", new JSONObject(events.last("websocketCmdAck").getData()).getString("status"));
        assertTrue(DeviceBroker.device("p6ws01", "dev1").dataPoints.containsKey(1));

        // the device's report comes back as a message
        await(() -> events.has("websocketPushEmitter"));
        // Unlike the sent frame, the report carries kv as a JSON object nested under data.
        JSONObject report = new JSONObject(events.last("websocketPushEmitter").getData());
        assertEquals("REPORT", report.getString("subtype"));
        assertTrue(report.getJSONObject("data").getJSONObject("kv").getBoolean("power"));
        // Closing the shared socket and unregistering stops later tests from inheriting this login
        // or collecting more events here.
        ws.disconnect();
        EventBus.getDefault().unregister(events);
    }
}
