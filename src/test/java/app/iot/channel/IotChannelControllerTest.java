/*
 * Sets up a signed-in user against the cloud stub, then runs the channel controller for one cloud
 * device. Tokens issued for a new account are saved through TokenManager, the uid goes into
 * preferences and a devices row ties p12345/dk1 to that uid; only then is the controller started
 * with the device model. Once the listener sees the channel online over WS, the test sends a data
 * point over WS. It waits for the point in DeviceBroker's copy of the device and for a report in
 * the listener.
 */
package app.iot.channel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.ioe.AppWithCloud;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.constaint.SendMode;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import KeyValueStore.PreferenceHelper;
import ServiceRegistry.TokenManager;
import session.UserSession;
import cloud.CloudStub;
import cloud.DeviceBroker;
import family.theme.callback.RequestCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The channel controller: a cloud device comes online over the cloud channel, a written data point reaches it and
 * its report comes back to the controller's listeners. */
public class IotChannelControllerTest extends AppWithCloud {

    /** Lets the main thread's clock run on, for what the channels post with a delay. */
    private static boolean later() {
        // Returns true so it can lead an && chain in an await condition, running the looper once
        // on each poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return true;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void writtenDataPointReachesTheCloudDeviceAndItsReportComesBack() throws Exception {
        CloudStub.Account account = cloud.newAccount(UserSession.getInstance().getUserDomain());
        // The issued tokens are read as a map from token name to a map holding token and
        // expirationTime; this raw cast is why the method suppresses unchecked warnings.
        Map<String, Map<String, Object>> tokens = (Map) cloud.issueTokens(account);
        TokenManager.INSTANCE.saveToken((String) tokens.get("accessToken").get("token"),
                (String) tokens.get("refreshToken").get("token"), (Long) tokens.get("accessToken").get("expirationTime"),
                (Long) tokens.get("refreshToken").get("expirationTime"));
        // The uid is stored as text, while the devices row added next carries the same uid as a
        // number, linking dk1 to this account.
        PreferenceHelper.getInstance().putString("uid", String.valueOf(account.uid));
        cloud.table("devices").add(CloudStub.row("uid", account.uid, "productKey", "p12345", "deviceKey", "dk1"));

        // A null type makes the recorder keep data from any channel type, whichever channel
        // carries the report back.
        ChannelRecorder listener = new ChannelRecorder(null);
        QuecDeviceModel device = GsonUtils.INSTANCE.fromJson2(
                "{\"productKey\":\"p12345\",\"deviceKey\":\"dk1\",\"capabilitiesBitmask\":1,\"onlineStatus\":1}",
                QuecDeviceModel.class);
        IotChannelController controller = IotChannelController.getInstance();
        controller.initChannelManager();
        controller.init(RuntimeEnvironment.getApplication(), Collections.singletonList(device), listener);
        await(() -> later() && listener.online.contains("p12345_dk1/" + ChannelType.QuecIotChannelTypeWS));

        QuecIotDataPointsModel.DataModel power = new QuecIotDataPointsModel.DataModel();
        power.id = 5;
        power.value = "300";
        power.dataType = "2";
        controller.sendControlData("p12345_dk1", Collections.singletonList(power), SendMode.QuecIotDataSendModeWS, null,
                new RequestCallback<Object>() {
                    @Override
                    public void onResult(QuecResult result) {
                    }

                    @Override
                    public void onSuccess(Object value) {
                    }
                });
        await(() -> later() && DeviceBroker.device("p12345", "dk1").dataPoints.containsKey(5));
        await(() -> later() && !listener.data.isEmpty());
        assertTrue(listener.data.get(0).dps.stream().anyMatch(dp -> dp.id == 5));
        controller.removeChannelListener(listener);
        controller.closeAllChannels();
    }
}
