/*
 * Writes a data point to a device marked as native Matter and checks that it reaches the cloud's
 * device broker. The test creates a cloud account, stores its tokens and uid locally, and adds a
 * pm0001/lamp1 device row for it. It then reconnects MqttClientImpl and subscribes to that device.
 * Data point 5 is sent through Connections.sendMessage, and the test expects the callback to
 * report sent and the broker's record of the device to hold id 5. The client is disconnected at
 * the end.
 */
package iot.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.ioe.AppWithCloud;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.matter.api.MatterInfo;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import KeyValueStore.PreferenceHelper;
import ServiceRegistry.TokenManager;
import session.UserSession;
import cloud.CloudStub;
import cloud.DeviceBroker;
import family.theme.callback.RequestCallback;
import kotlin.Unit;
import selvaRel.MqttClientImpl;

import org.junit.Test;

/** A data-point write to a native Matter device with no Matter session goes out over the cloud WebSocket. */
public class ConnectionsTest extends AppWithCloud {

    @SuppressWarnings("unchecked")
    @Test
    public void writeFallsBackFromMatterToTheCloudSocket() throws Exception {
        CloudStub.Account account = cloud.newAccount(UserSession.getInstance().getUserDomain());
        // The raw cast reads the reply as nested maps, in which accessToken and refreshToken each
        // hold a token and an expirationTime.
        Map<String, Map<String, Object>> tokens = (Map) cloud.issueTokens(account);
        // The tokens and the uid are stored before connect() is called, so the connection is made
        // for this account.
        TokenManager.INSTANCE.saveToken((String) tokens.get("accessToken").get("token"),
                (String) tokens.get("refreshToken").get("token"), (Long) tokens.get("accessToken").get("expirationTime"),
                (Long) tokens.get("refreshToken").get("expirationTime"));
        PreferenceHelper.getInstance().putString("uid", String.valueOf(account.uid));
        cloud.table("devices").add(CloudStub.row("uid", account.uid, "productKey", "pm0001", "deviceKey", "lamp1"));
        MqttClientImpl.getInstance().disconnect(); // an earlier test's device channels may still hold the app's client
        MqttClientImpl.getInstance().connect();
        assertTrue(MqttClientImpl.getInstance().isConnected());
        MqttClientImpl.getInstance().subscribe("pm0001", "lamp1");

        QuecDeviceModel lamp = new QuecDeviceModel();
        lamp.setProductKey("pm0001");
        lamp.setDeviceKey("lamp1");
        MatterInfo matter = new MatterInfo();
        // isNative set to 1 flags the lamp as native Matter, and no Matter session is set up, so
        // the write has to go another way.
        matter.isNative = 1;
        lamp.getExtras().put("matter", matter);
        QuecIotDataPointsModel.DataModel power = new QuecIotDataPointsModel.DataModel();
        power.id = 5;
        power.code = "power";
        power.dataType = "2";
        power.value = "300";

        AtomicReference<String> outcome = new AtomicReference<>();
        // taken is the immediate answer of sendMessage, and the outcome arrives later through the
        // callback.
        boolean taken = Connections.getInstance().sendMessage(null, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                outcome.set("sent");
            }

            @Override
            public void onResult(QuecResult<Unit> result) {
                // A failed result stores its message, so the assertion below prints that message
                // in place of sent.
                outcome.set(result.getMsg());
            }
        }, null, lamp, 19, Collections.singletonList(power));

        assertTrue(taken);
        await(() -> outcome.get() != null);
        assertEquals("sent", outcome.get());
        // The broker keys the device's data points by id, so key 5 appears once the write has
        // reached it.
        await(() -> DeviceBroker.device("pm0001", "lamp1").dataPoints.containsKey(5));
        // Disconnecting frees the shared client for the next test, matching the reset at the
        // start.
        MqttClientImpl.getInstance().disconnect();
    }
}
