package com.galrenex.business.smart.config.device.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.business.home.page.view.HomeTitleBar;
import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.customView.dialog.ConfirmDialog;
import com.galrenex.business.smart.config.device.edit.EditDeviceActivity;
import com.galrenex.sdk.smart.config.broadcast.QuecBluetoothReceiver;
import com.galrenex.sdk.smart.config.manager.QuecPureBleRestManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cloud.CloudStub;
import iotdevice.PairingFirmware;
import razerdp.basepopup.BasePopupWindow;

/** The nearby search, from the home title bar's "+": a new device in Bluetooth range is listed, joins the Wi-Fi typed for it over BLE
 * and is bound to the user, or is bound near it over BLE alone; a device that still holds a binding the cloud no longer has is reset. */
public class DeviceSearchTest extends SignedIn {

    @Test
    public void aDeviceInRangeJoinsTheTypedWifiAndIsBound() throws Exception {
        String pk = "wifipk", dk = String.format("a1b2c3%06x", user.uid), code = "code" + user.uid;
        cloud.table("factory").add(CloudStub.row("productKey", pk, "deviceKey", dk, "authCode", code));
        cloud.table("products").add(CloudStub.row("productKey", pk, "productName", "Plug", "productLogo", "", "bindingMode", 1,
                "activateBindingMode", 3));
        BleDeviceInRange device = new BleDeviceInRange(String.format("00:11:22:%02X:%02X:%02X", user.uid >> 16 & 0xFF,
                user.uid >> 8 & 0xFF, user.uid & 0xFF), new PairingFirmware(pk, dk, code));
        DeviceSearchActivity screen = search();
        add(screen, device);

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

    @Test
    public void aVersion3DeviceInRangeIsBoundNearItWithTheCloudsResetCredentials() throws Exception {
        String pk = "nearpk", dk = String.format("d1e2f3%06x", user.uid), secret = "secret" + user.uid;
        cloud.table("factory").add(CloudStub.row("productKey", pk, "deviceKey", dk));
        cloud.table("products").add(CloudStub.row("productKey", pk, "productName", "Lock", "productLogo", "", "bindingMode", 1,
                "activateBindingMode", 1, "productSecret", secret));
        PairingFirmware firmware = new PairingFirmware(pk, dk, "code" + user.uid);
        firmware.productSecret = secret;
        firmware.bleVersion = 3;
        BleDeviceInRange device = new BleDeviceInRange(String.format("00:11:66:%02X:%02X:%02X", user.uid >> 16 & 0xFF,
                user.uid >> 8 & 0xFF, user.uid & 0xFF), firmware);

        DeviceSearchActivity screen = search();
        add(screen, device);
        await(device::acceptConnection);
        await(() -> screen.adapter.getData().get(0).getPairStatus() == 2);
        // the device took the bind with the reset credentials the cloud gave for it; the cloud keeps the license it sealed
        Map<String, Object> bound = null;
        for (Map<String, Object> d : cloud.table("devices")) if (dk.equals(d.get("deviceKey"))) bound = d;
        assertEquals(String.valueOf(user.uid), String.valueOf(bound.get("uid")));
        assertEquals(firmware.authKey, bound.get("authKey"));
        // the pairing run ends (it stops listening to the Bluetooth switch)
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver instanceof QuecBluetoothReceiver));
    }

    @Test
    public void aBluetoothOnlyDeviceNoOneHasBoundIsResetWhenFound() throws Exception {
        String pk = "btonlypk", dk = String.format("e1f2a3%06x", user.uid), secret = "secret" + user.uid;
        cloud.table("factory").add(CloudStub.row("productKey", pk, "deviceKey", dk));
        cloud.table("products").add(CloudStub.row("productKey", pk, "productName", "Tag", "productSecret", secret));
        // it still holds the binding of an owner who unbound it in the app while it was out of range
        PairingFirmware firmware = new PairingFirmware(pk, dk, "code" + user.uid);
        firmware.productSecret = secret;
        firmware.capabilities = 4;
        firmware.bound = true;
        BleDeviceInRange device = new BleDeviceInRange(String.format("00:11:77:%02X:%02X:%02X", user.uid >> 16 & 0xFF,
                user.uid >> 8 & 0xFF, user.uid & 0xFF), firmware);

        search();
        advertise(device, device::acceptConnection);
        await(() -> !firmware.bound);
        // the device took the reset, so it is not sent again: two seconds later the run ends, and no later pairing waits for it
        long end = System.currentTimeMillis() + 20_000;
        while (!QuecPureBleRestManager.INSTANCE.getCurrentResetDevice().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            device.acceptConnection();
            Thread.sleep(10);
        }
        assertFalse(firmware.bound);
    }

    /** The nearby search, from the home title bar's "+", once its scan runs. */
    private DeviceSearchActivity search() throws Exception {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // the home title bar's "+" and its nearby-search item; the cloud's pairing setting picks the regular search
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeTitleBar bar = new HomeTitleBar(home);
        home.setContentView(bar);
        tap(bar.findViewById(com.galrenex.business.home.page.R.id.imgMore));
        BasePopupWindow menu = ReflectionHelpers.getField(bar, "addDevicePopup");
        tap(menu.getContentView().findViewById(com.galrenex.business.home.page.R.id.ll_near_search));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        DeviceSearchActivity screen = next(DeviceSearchActivity.class);
        // the search starts two seconds after the screen opens (a little later right after a scan stopped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    /** The device advertises, as a device does again and again, until done holds: the scan of the search before may take the
     * first advertisements while it is being stopped, and the new search's scan starts a moment after it stopped. */
    private static void advertise(BleDeviceInRange device, BooleanSupplier done) throws Exception {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            device.advertise();
            return done.getAsBoolean();
        });
    }

    /** The device advertises until the search lists it, and its row's add button is tapped. */
    private void add(DeviceSearchActivity screen, BleDeviceInRange device) throws Exception {
        advertise(device, () -> screen.adapter.getData().size() == 1);
        RecyclerView list = screen.binding.deviceList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        tap(list.getChildAt(0).findViewById(R.id.iv_status));
    }
}
