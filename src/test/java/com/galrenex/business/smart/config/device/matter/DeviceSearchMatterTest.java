package com.galrenex.business.smart.config.device.matter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;

import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.sdk.smart.config.api.bean.DeviceBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.smartconfig.SmartConfigManager;
import cloud.CloudStub;

/** Matter entry: a scanned "MT:" code opens the Matter search, which finds the device advertising the code's discriminator over Bluetooth and names it after its product. */
public class DeviceSearchMatterTest extends SignedIn {
    /** The Matter test onboarding code: discriminator 3840, found over BLE. */
    static final String CODE = "MT:Y.K9042C00KA0648G00";

    @Test
    public void aScannedMatterCodeFindsItsDeviceOverBluetooth() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        cloud.table("matterProducts").add(CloudStub.row("matterVendorId", 0xFFF1, "matterProductId", 0x8000, "productName", "Desk lamp",
                "logoUrl", "", "deviceTypeId", 0x010D));
        // as the scan screen hands on a Matter code
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        SmartConfigManager.getInstance().addMatterDevice(scanner, CODE);
        DeviceSearchMatterActivity screen = next(DeviceSearchMatterActivity.class);

        await(() -> advertise(0xF00 + 1) && advertise(3840));
        await(() -> screen.viewModel.deviceList.getValue() != null);
        List<DeviceBean> found = screen.viewModel.deviceList.getValue();
        assertEquals(1, found.size());
        assertEquals(3840, found.get(0).getDiscriminator());
        await(() -> "Desk lamp".equals(found.get(0).getName()));
    }

    /** A device open for commissioning advertises on the Matter BLE service (0xFFF6) with its discriminator. */
    private static boolean advertise(int discriminator) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        if (scanner.getActiveScans().isEmpty()) return false;
        byte[] adv = {11, 0x16, (byte) 0xF6, (byte) 0xFF, 0, (byte) discriminator, (byte) (discriminator >> 8), (byte) 0xF1, (byte) 0xFF,
                0, (byte) 0x80, 0};
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, adv));
        ScanResult result = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(
                String.format("00:AA:BB:CC:%02X:%02X", discriminator >> 8, discriminator & 0xFF)), record, -50, System.nanoTime());
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return true;
    }
}
