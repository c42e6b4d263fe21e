package com.galrenex.business.smart.config.device.search;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.UUID;

import app.ble.multi.MultiConnectionBleServiceImpl;
import iotdevice.PairingFirmware;

/**
 * A new device in Bluetooth range, at the seam the app talks to (Robolectric's Bluetooth shadows): it advertises,
 * takes the app's GATT connection with the data characteristic 9C40 and answers what the app writes as its firmware does.
 */
public final class BleDeviceInRange {
    static final UUID DATA = UUID.fromString("00009c40-0000-1000-8000-00805f9b34fb");
    final String mac;
    public final PairingFirmware firmware;
    /** How many of the app's connections were taken. */
    private int accepted;

    public BleDeviceInRange(String mac, PairingFirmware firmware) {
        this.mac = mac;
        this.firmware = firmware;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(appAdapter()).setEnabled(true);
        // a scene of its own: the scans of earlier tests, seconds ago by the clock, don't count against the BLE library's limit of
        // five scans in 30 s (it would hold the next scan back for the rest of that time)
        Arrays.fill((long[]) ReflectionHelpers.getField(ReflectionHelpers.getField(appClient(), "scanPreconditionVerifier"),
                "previousChecks"), 0L);
    }

    /**
     * A notification of the characteristic with the device's frame, in a characteristic of its own: the app writes through
     * the one it discovered (its value set, then read by the write on the BLE library's thread), and that value set here, on
     * the test's thread, could replace a write still in flight, so that the device reads its own frame instead of the app's.
     */
    private static BluetoothGattCharacteristic notification(BluetoothGattCharacteristic of, byte[] value) {
        BluetoothGattCharacteristic copy = new BluetoothGattCharacteristic(of.getUuid(), of.getProperties(), of.getPermissions());
        copy.setValue(value);
        return copy;
    }

    /** The adapter the app's BLE client was made with: it keeps it for the whole run, across tests. */
    private static BluetoothAdapter appAdapter() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(appClient(), "rxBleAdapterWrapper"), "bluetoothAdapter");
    }

    /** The BLE library's client the app scans and connects with. */
    private static Object appClient() {
        return ReflectionHelpers.getField(MultiConnectionBleServiceImpl.getInstance(), "bleClient");
    }

    /** Sends the advertisement to the scans running now; false while none runs. */
    public boolean advertise() {
        org.robolectric.shadows.ShadowBluetoothLeScanner scanner = shadowOf(appAdapter().getBluetoothLeScanner());
        if (scanner.getActiveScans().isEmpty()) return false;
        byte[] data = firmware.manufacturerData();
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(data.length + 3);
        adv.write(0xFF);
        adv.write(PairingFirmware.MANUFACTURER_ID & 0xFF);
        adv.write(PairingFirmware.MANUFACTURER_ID >> 8);
        adv.write(data, 0, data.length);
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, adv.toByteArray()));
        BluetoothDevice device = appAdapter().getRemoteDevice(mac);
        ScanResult result = new ScanResult(device, record, -50, System.nanoTime());
        for (org.robolectric.shadows.ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            if (scan.scanCallback() != null) scan.scanCallback().onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return true;
    }

    /** Once the app has asked to connect anew: accepts, and from then on answers each write with the firmware's reply. */
    public boolean acceptConnection() {
        ShadowBluetoothDevice device = shadowOf(appAdapter().getRemoteDevice(mac));
        if (device.getBluetoothGatts().size() <= accepted) return false;
        accepted = device.getBluetoothGatts().size();
        BluetoothGatt gatt = device.getBluetoothGatts().get(device.getBluetoothGatts().size() - 1);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(DATA, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        data.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(data);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(data);
        BluetoothGattCallback app = shadow.getGattCallback();
        // the frames the device makes on its own (a report) reach the app as notifications of its data characteristic
        firmware.notifier = reply -> new android.os.Handler(Looper.getMainLooper()).post(() ->
                app.onCharacteristicChanged(gatt, notification(data, reply), reply));
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
                app.onReadRemoteRssi(g, rssi, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicWrite(g, characteristic, status);
                byte[] reply = firmware.handle(shadow.getLatestWrittenBytes());
                if (reply != null) {
                    new android.os.Handler(Looper.getMainLooper()).post(() ->
                            app.onCharacteristicChanged(g, notification(characteristic, reply), reply));
                }
            }
        });
        device.simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return true;
    }

    /** Drops the app's link, as a device that goes out of range does. */
    public void dropConnection() {
        shadowOf(appAdapter().getRemoteDevice(mac)).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_DISCONNECTED);
    }
}
