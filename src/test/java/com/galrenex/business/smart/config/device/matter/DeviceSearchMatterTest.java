package com.galrenex.business.smart.config.device.matter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.customView.dialog.ConfirmDialog;
import com.galrenex.sdk.smart.config.api.bean.DeviceBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import app.smartconfig.SmartConfigManager;
import chip.devicecontroller.StandInNode;
import cloud.CloudStub;

/** Matter entry: a scanned "MT:" code opens the Matter search, which finds the device advertising the code's discriminator over Bluetooth and names it
 * after its product; adding it joins it to the typed Wi-Fi over its Bluetooth link and binds it in the cloud. */
public class DeviceSearchMatterTest extends SignedIn {
    /** The Matter test onboarding code: discriminator 3840, found over BLE. */
    static final String CODE = "MT:Y.K9042C00KA0648G00";

    @Test
    public void aScannedMatterCodeFindsItsDeviceOverBluetoothAndAddsIt() throws Exception {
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

        // "add", the Wi-Fi the device is to join, then the binding finds the device again and opens its Bluetooth link
        new StandInNode(0xFFF1, 0x8000, 3840, 20202021L, "Light").advertise();
        RecyclerView list = screen.binding.deviceList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        tap(list.getChildAt(0).findViewById(R.id.iv_status));
        ConfirmDialog wifi = (ConfirmDialog) ShadowDialog.getLatestDialog();
        ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("Home");
        ((EditText) wifi.findViewById(R.id.et_wifi_pwd)).setText("secret12");
        tap(wifi.findViewById(R.id.btnNext));
        BluetoothDevice lamp = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:AA:BB:CC:0F:00");
        await(() -> advertise(3840) && !shadowOf(lamp).getBluetoothGatts().isEmpty());
        shadowOf(lamp).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);

        // commissioned on the user's fabric, then bound by the binding's poll
        DeviceBean added = found.get(0);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return added.getDeviceBindState() == 111;
        });
        assertNotNull(StandInNode.commissioned(added.getNodeId()));
        assertTrue(cloud.sees(user, added.getProductKey(), added.getDeviceKey()));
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
