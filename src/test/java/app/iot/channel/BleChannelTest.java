/*
 * Runs the channel controller against a simulated BLE device whose firmware is PairingFirmware.
 * The connect helper gives the firmware an auth key, builds the matching device model, starts the
 * controller with it and waits until the device has advertised and accepted the connection. One
 * test writes a data point and expects it both in the firmware and back in the listener's BLE
 * data. The other drops the link and waits for the channel to be reported offline. Both tests
 * close all channels at the end.
 */
package app.iot.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.smart.config.device.search.BleDeviceInRange;
import com.galrenex.ioe.AppWithCloud;
import com.galrenex.sdk.iot.channel.kit.chanel.ChannelEventListener;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.constaint.SendMode;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;

import java.time.Duration;
import java.util.Base64;
import java.util.Collections;

import family.theme.callback.RequestCallback;
import iotdevice.PairingFirmware;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A BLE-only device: the channel controller scans for it, connects, logs in with its auth key and the random it sends,
 * and a data point written over the encrypted link reaches it; its report comes back to the listeners. */
public class BleChannelTest extends AppWithCloud {

    @Test
    public void writtenDataPointReachesTheBleDevice() throws Exception {
        ChannelRecorder listener = new ChannelRecorder(ChannelType.QuecIotChannelTypeBLE);
        PairingFirmware firmware = new PairingFirmware("pBle01", "a1b2c3d4e5f6", "code");
        connect(new BleDeviceInRange("00:11:22:33:44:77", firmware), listener);
        IotChannelController controller = IotChannelController.getInstance();
        // Each condition begins with later(), which advances the main looper 10 ms and returns
        // true, so every poll also runs posted work; the channel id is productKey and deviceKey
        // joined by an underscore.
        await(() -> later() && listener.online.contains("pBle01_a1b2c3d4e5f6/" + ChannelType.QuecIotChannelTypeBLE));

        QuecIotDataPointsModel.DataModel power = new QuecIotDataPointsModel.DataModel();
        power.id = 5;
        power.value = "300";
        power.dataType = "2";
        // With only the BLE link connected, Auto mode is expected to carry the write over it; the
        // callbacks stay empty because delivery is checked on the firmware and on the listener.
        controller.sendControlData("pBle01_a1b2c3d4e5f6", Collections.singletonList(power), SendMode.QuecIotDataSendModeAuto, null,
                new RequestCallback<Object>() {
                    @Override
                    public void onResult(QuecResult result) {
                    }

                    @Override
                    public void onSuccess(Object value) {
                    }
                });
        await(() -> later() && firmware.dataPoints.dataPoints.containsKey(5));
        await(() -> later() && !listener.data.isEmpty());
        // The recorder keeps only BLE-channel data, so the first model recorded came over BLE, and
        // the value 300 must come back as the same text.
        assertEquals("300", listener.data.get(0).dps.stream().filter(dp -> dp.id == 5).findFirst().get().value.toString());
        controller.removeChannelListener(listener);
        controller.closeAllChannels();
    }

    @Test
    public void deviceThatDropsTheLinkGoesOffline() throws Exception {
        BleDeviceInRange device = new BleDeviceInRange("00:11:22:33:44:78", new PairingFirmware("pBle02", "a1b2c3d4e5f7", "code"));
        connect(device, null);
        IotChannelController controller = IotChannelController.getInstance();
        await(() -> later() && controller.isChannelOnline("pBle02", "a1b2c3d4e5f7"));

        device.dropConnection();
        await(() -> later() && !controller.isChannelOnline("pBle02", "a1b2c3d4e5f7"));
        controller.closeAllChannels();
    }

    /** The device in range, given with the listener (or none) to the channel controller, which connects to it; the app's model
     * of the device. */
    public static QuecDeviceModel connect(BleDeviceInRange device, ChannelEventListener listener) throws Exception {
        // The bytes 1 to 16 give a 16-byte key; it is set on the firmware before the model JSON is
        // built from it, so the app and the device hold the same authKey.
        device.firmware.authKey = Base64.getEncoder().encodeToString(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
        QuecDeviceModel model = GsonUtils.INSTANCE.fromJson2("{\"productKey\":\"" + device.firmware.productKey + "\",\"deviceKey\":\""
                + device.firmware.deviceKey + "\",\"capabilitiesBitmask\":4,\"onlineStatus\":0,\"authKey\":\"" + device.firmware.authKey
                + "\"}", QuecDeviceModel.class);
        IotChannelController controller = IotChannelController.getInstance();
        controller.initChannelManager();
        // initChannelManager runs before init, which takes the one model and the listener; the
        // offline test passes null for the listener and polls isChannelOnline instead.
        controller.init(RuntimeEnvironment.getApplication(), Collections.singletonList(model), listener);
        await(() -> later() && device.advertise());
        await(device::acceptConnection);
        return model;
    }

    /** Lets the main thread's clock run on, for what the channel posts with a delay. */
    private static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return true;
    }
}
