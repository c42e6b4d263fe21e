/*
 * Drives the multi-connection BLE service against Robolectric's Bluetooth shadows. After it grants
 * permissions and enables the adapter, the test asks for a connection. It then plays the remote
 * device: it adds a discoverable service to the GATT the service opened, reports the link as
 * connected and waits for the connect callback. Next it writes a TTLV frame built by TtlvDevice to
 * the data characteristic. It checks that the bytes the shadow GATT last received are exactly that
 * frame and parse back to a write command.
 */
package app.ble.multi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.galrenex.ioe.AppWithCloud;

import iotdevice.TtlvDevice;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** The BLE service: connects to a device in range (Robolectric's Bluetooth shadows stand in for it) and writes to it. */
public class BleServiceTest extends AppWithCloud {
    private static final String MAC = "00:11:22:33:44:55";
    private static final UUID SERVICE = UUID.fromString("00009c40-0000-1000-8000-00805f9b34fb");
    /**
     * The characteristic the test writes to; its UUID string is what writeData receives, and it
     * sits under SERVICE in the service offered on discovery.
     */
    private static final UUID DATA = UUID.fromString("00009c41-0000-1000-8000-00805f9b34fb");

    @Test
    public void writtenCommandReachesTheDevice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ShadowBluetoothDevice device = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC));
        MultiConnectionBleServiceImpl ble = MultiConnectionBleServiceImpl.getInstance();

        AtomicReference<String> connected = new AtomicReference<>();
        // The channel id and the MAC are both MAC here, so the later isConnected and writeData
        // calls by MAC refer to the same link either way.
        ble.connectDevice(MAC, MAC, new ConnectCallback() {
            @Override
            public void onConnected(String channelId, String mac) {
                connected.set("connected");
            }

            @Override
            public void onConnectError(String channelId, String mac, Throwable throwable) {
                // Storing the throwable's text rather than a fixed marker makes the assertEquals
                // below print the error when connecting fails.
                connected.set(throwable.toString());
            }
        });
        // the device answers the connection with its data service
        await(() -> !device.getBluetoothGatts().isEmpty());
        BluetoothGatt gatt = device.getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(DATA, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The service is added before the connection change is simulated, so it is already on the
        // GATT when the connection is reported.
        shadowOf(gatt).addDiscoverableService(service);
        device.simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        await(() -> connected.get() != null);
        assertEquals("connected", connected.get());
        assertTrue(ble.isConnected(MAC));

        TtlvDevice firmware = new TtlvDevice("p12345", "dev1");
        firmware.setNumber(3, 1);
        // Packet id 7 and data point 3, set to 1 above, give a fixed frame that the shadow's last
        // written bytes must match byte for byte.
        byte[] command = TtlvDevice.encode(new TtlvDevice.Frame(7, TtlvDevice.CMD_WRITE, firmware.dataPoints.get(3)));
        AtomicReference<byte[]> written = new AtomicReference<>();
        ble.writeData(MAC, DATA.toString(), command, new BatchCallback() {
            @Override
            public void onSuccess(byte[] data) {
                written.set(data);
            }

            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        await(() -> written.get() != null);
        byte[] received = shadowOf(gatt).getLatestWrittenBytes();
        assertArrayEquals(command, received);
        assertEquals(TtlvDevice.CMD_WRITE, TtlvDevice.parse(received).cmd);
    }
}
