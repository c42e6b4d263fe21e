/*
 * Opens the device Wi-Fi list the way a device page does: it calls the switch manager's
 * onSwitchChanged and builds the list activity from the intent that call starts. The first test
 * has no channel to the device, so the list holds only the entry for typing a network. Picking
 * that entry shows the channel choice popup, whose Bluetooth option brings up the location
 * permission dialog. The second test gives a pairing firmware a Bluetooth presence and lets the
 * app connect to it, then types a network. It waits until the firmware holds the new SSID and
 * password and checks that reopening the list shows the scanned networks except the current one.
 * Popups are read from the activity's private fields by reflection, and the second test closes
 * both activities and all channels at its end.
 */
package com.galrenex.business.wifiSwitch.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.business.smart.config.customView.dialog.LocationPermissionDialog;
import com.galrenex.business.smart.config.device.search.BleDeviceInRange;

import com.galrenex.business.wifiSwitch.module.ui.activity.QuecDeviceWifiListActivity;
import com.galrenex.ioe.AppWithCloud;
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager;
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2;
import com.galrenex.sdk.iot.channel.kit.constaint.QuecIotChannelTypeMask;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import KeyValueStore.PreferenceHelper;
import app.iot.channel.IotChannelController;
import iotdevice.PairingFirmware;
import razerdp.basepopup.BasePopupWindow;

import wifi.switcher.WifiSwitchManager;

/** A device page asks to change the device's Wi-Fi: the list opens on the network the device is on; with no channel
 * to the device, picking a network offers to reach it over Bluetooth, which first asks for location; once reached,
 * the device is switched to a network typed for it. */
public class WifiSwitchTest extends AppWithCloud {

    @Test
    public void wifiListOpensOnTheDevicesNetwork() throws Exception {
        // A bare activity is enough to act as the device page, since it only has to start the
        // list.
        FragmentActivity devicePage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as the device module's jumpDeviceWiFiListPage does, through the service registered at the start
        WifiSwitchManager.getInstance().onSwitchChanged(devicePage, "pk-plug", "dk-plug", "Home", "-50", true);

        // The shadow returns the intent the manager started rather than opening a screen, so the
        // test builds the list from it.
        Intent next = shadowOf(devicePage).getNextStartedActivity();
        assertEquals(QuecDeviceWifiListActivity.class.getName(), next.getComponent().getClassName());
        QuecDeviceWifiListActivity screen = Robolectric.buildActivity(QuecDeviceWifiListActivity.class, next).setup().get();

        // The SSID passed to onSwitchChanged is shown as the current network.
        assertEquals("Home", screen.binding.tvCurrentSsid.getText().toString());
        assertEquals(View.VISIBLE, screen.binding.connectedView.getVisibility());
        // no channel reaches this device, so the list holds only the entry for typing a network
        await(() -> screen.binding.loadingView.getVisibility() == View.GONE);
        // One item: only the typing entry, since no channel reaches the device.
        assertEquals(1, screen.binding.recyclerView.getAdapter().getItemCount());

        // Stores an empty device model under the key the second test fills with the device the
        // panel shows. It is stored before the click is made.
        PreferenceHelper.getInstance().put("quecDeviceModel", new Gson().toJson(new QuecDeviceModel()));
        screen.binding.recyclerView.measure(0, 0);
        // The RecyclerView creates its item views only once measured and laid out; without this,
        // getChildAt(0) returns null.
        screen.binding.recyclerView.layout(0, 0, 1080, 1920);
        screen.binding.recyclerView.getChildAt(0).performClick();
        // Reads the popup by its private field name, so renaming that field in the activity breaks
        // the test.
        BasePopupWindow channelChoice = ReflectionHelpers.getField(screen, "connectWifiBlePop");
        assertTrue(channelChoice.isShowing());
        channelChoice.getContentView().findViewById(R.id.clBle).performClick();
        // Runs what the click posted to the main thread, so that the dialog exists before the
        // assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LocationPermissionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDeviceReachedOverBluetoothSwitchesToATypedNetwork() throws Exception {
        // The firmware for product key "pkWifiList" and device key "a1b2c3d4e5f8". The same two
        // keys are stored in the device model and passed to onSwitchChanged below.
        PairingFirmware firmware = new PairingFirmware("pkWifiList", "a1b2c3d4e5f8", "code");
        // The Base64 text of this key is also written into the stored device model below, so the
        // app and the firmware hold the same value.
        firmware.authKey = Base64.getEncoder().encodeToString("key-a1b2c3d4e5f8".getBytes());
        firmware.ssid = "Home";
        firmware.networksInRange.put("Home", -40);
        firmware.networksInRange.put("Office", -60);
        // Three scanned networks with their signal levels. After the switch to "Office", the
        // reopened list is expected to hold "Home" and "Cafe" only.
        firmware.networksInRange.put("Cafe", -75);
        // Wraps the firmware as a Bluetooth device at this address; the awaits below drive its
        // advertising and its connection.
        BleDeviceInRange ble = new BleDeviceInRange("00:11:55:22:33:44", firmware);
        // Location is turned on here, unlike in the first test, where the Bluetooth choice stopped
        // at the location dialog.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // the device the panel shows
        PreferenceHelper.getInstance().put("quecDeviceModel", "{\"productKey\":\"pkWifiList\",\"deviceKey\":\"a1b2c3d4e5f8\","
                + "\"capabilitiesBitmask\":4,\"onlineStatus\":0,\"authKey\":\"" + firmware.authKey + "\"}");
        FragmentActivity devicePage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WifiSwitchManager.getInstance().onSwitchChanged(devicePage, "pkWifiList", "a1b2c3d4e5f8", "Home", "-50", true);
        ActivityController<QuecDeviceWifiListActivity> opened = Robolectric.buildActivity(QuecDeviceWifiListActivity.class,
                shadowOf(devicePage).getNextStartedActivity()).setup();
        QuecDeviceWifiListActivity screen = opened.get();
        // The list first loads; the items can only be laid out and clicked once loading has ended.
        await(() -> screen.binding.loadingView.getVisibility() == View.GONE);
        screen.binding.recyclerView.measure(0, 0);
        screen.binding.recyclerView.layout(0, 0, 1080, 1920);

        // The typing entry again, which opens the channel choice; its Bluetooth option is clicked
        // next.
        screen.binding.recyclerView.getChildAt(0).performClick();
        ((BasePopupWindow) ReflectionHelpers.getField(screen, "connectWifiBlePop")).getContentView().findViewById(R.id.clBle).performClick();
        // later() advances the main clock by 10 ms each round and always returns true, so delayed
        // posts get to run before advertise() is polled again.
        await(() -> later() && ble.advertise());
        await(() -> later() && ble.acceptConnection());
        // The channel key is the product key and device key joined by an underscore:
        // "pkWifiList_a1b2c3d4e5f8". The wait ends once the Bluetooth channel is enabled for it.
        await(() -> later() && QuecIotChannelManager.getInstance().isChannelEnabled("pkWifiList_a1b2c3d4e5f8",
                QuecIotChannelTypeMask.getChannelTypeBle()));
        // the entry for typing a network
        screen.binding.recyclerView.getChildAt(0).performClick();
        // The popup for typing a network, also read from a private field.
        BasePopupWindow typed = ReflectionHelpers.getField(screen, "wifiInputNamePop");
        ((EditText) typed.getContentView().findViewById(R.id.etName)).setText("Office");
        ((EditText) typed.getContentView().findViewById(R.id.etPwd)).setText("secret789");
        // Sends the typed SSID "Office" and password "secret789" to the device over the open
        // channel.
        typed.getContentView().findViewById(R.id.tvConnect).performClick();

        // the list asks the device every 5 s which network it is on
        await(() -> {
            // Each round moves the main clock on by 100 ms. The list's 5 s poll is therefore
            // reached after about 50 rounds, well inside the 10 s real-time limit of await.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return screen.binding.connectedView.getVisibility() == View.VISIBLE;
        });
        // The firmware itself now holds the typed network and password.
        assertEquals("Office", firmware.ssid);
        assertEquals("secret789", firmware.password);
        // The current-network label follows the device's reply, not the SSID the list was opened
        // with.
        assertEquals("Office", screen.binding.tvCurrentSsid.getText().toString());
        // the network it left is offered again
        assertEquals("Home", ((WifiInfo2) ((BaseQuickAdapter<?, ?>) screen.binding.recyclerView.getAdapter()).getData().get(0)).getSsid());

        // the list opened again, while the device is reached: the networks the device scanned, but the one it is on
        WifiSwitchManager.getInstance().onSwitchChanged(devicePage, "pkWifiList", "a1b2c3d4e5f8", "Office", "-60", true);
        // Reopened with "Office" as the current network while the Bluetooth channel is still open.
        ActivityController<QuecDeviceWifiListActivity> again = Robolectric.buildActivity(QuecDeviceWifiListActivity.class,
                shadowOf(devicePage).getNextStartedActivity()).setup();
        await(() -> later() && again.get().binding.loadingView.getVisibility() == View.GONE);
        List<String> listed = new ArrayList<>();
        for (Object network : ((BaseQuickAdapter<?, ?>) again.get().binding.recyclerView.getAdapter()).getData()) {
            // Entries for typing a network are skipped, so that only scanned networks are
            // compared.
            if (!((WifiInfo2) network).isInput()) listed.add(((WifiInfo2) network).getSsid());
        }
        // "Office" is missing because it is the current network; "Home" and "Cafe" remain in this
        // order.
        assertEquals(List.of("Home", "Cafe"), listed);
        again.pause().stop().destroy();
        opened.pause().stop().destroy();
        // The channel controller is reached through getInstance, so its channels would otherwise
        // still be open when the next test starts.
        IotChannelController.getInstance().closeAllChannels();
    }

    /** Lets the main thread's clock run on, for what the app posts with a delay. */
    private static boolean later() {
        // Ten milliseconds of main-looper time per call, which adds up over the rounds of an
        // await.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // Always true, so that it can lead an && chain without deciding the result.
        return true;
    }
}
