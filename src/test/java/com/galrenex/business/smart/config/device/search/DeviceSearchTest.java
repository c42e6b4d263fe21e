package com.galrenex.business.smart.config.device.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.customView.dialog.ConfirmDialog;
import com.galrenex.business.smart.config.device.edit.EditDeviceActivity;
import com.galrenex.sdk.smart.config.broadcast.QuecBluetoothReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import cloud.CloudStub;
import iotdevice.PairingFirmware;

/** The nearby search: a new device in Bluetooth range is listed, joins the Wi-Fi typed for it over BLE and is bound to the user. */
public class DeviceSearchTest extends SignedIn {

    @Test
    public void aDeviceInRangeJoinsTheTypedWifiAndIsBound() throws Exception {
        String pk = "wifipk", dk = String.format("a1b2c3%06x", user.uid), code = "code" + user.uid;
        cloud.table("factory").add(CloudStub.row("productKey", pk, "deviceKey", dk, "authCode", code));
        cloud.table("products").add(CloudStub.row("productKey", pk, "productName", "Plug", "productLogo", "", "bindingMode", 1,
                "activateBindingMode", 3));
        BleDeviceInRange device = new BleDeviceInRange(String.format("00:11:22:%02X:%02X:%02X", user.uid >> 16 & 0xFF,
                user.uid >> 8 & 0xFF, user.uid & 0xFF), new PairingFirmware(pk, dk, code));
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);

        DeviceSearchActivity screen = Robolectric.buildActivity(DeviceSearchActivity.class).setup().get();
        // the search starts two seconds after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(device::advertise);
        await(() -> screen.adapter.getData().size() == 1);
        RecyclerView list = screen.binding.deviceList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        tap(list.getChildAt(0).findViewById(R.id.iv_status));

        // the Wi-Fi the device is to join: no name, no next step
        ConfirmDialog wifi = (ConfirmDialog) ShadowDialog.getLatestDialog();
        EditText ssid = wifi.findViewById(R.id.et_wifi_name);
        ((EditText) wifi.findViewById(R.id.et_wifi_pwd)).setText("secret12");
        assertFalse(wifi.findViewById(R.id.btnNext).isEnabled());
        ssid.setText("Home");
        tap(wifi.findViewById(R.id.btnNext));

        await(device::acceptConnection);
        await(() -> screen.adapter.getData().get(0).getPairStatus() == 2);
        assertEquals("Home", device.firmware.ssid);
        assertEquals("secret12", device.firmware.password);
        Map<String, Object> bound = null;
        for (Map<String, Object> d : cloud.table("devices")) if (dk.equals(d.get("deviceKey"))) bound = d;
        assertEquals(String.valueOf(user.uid), String.valueOf(bound.get("uid")));
        // the pairing run ends (it stops listening to the Bluetooth switch)
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver instanceof QuecBluetoothReceiver));

        // the devices added go on to be named and placed
        tap(screen.binding.completeButton);
        EditDeviceActivity edit = next(EditDeviceActivity.class);
        assertEquals(1, edit.binding.deviceList.getAdapter().getItemCount());
    }
}
