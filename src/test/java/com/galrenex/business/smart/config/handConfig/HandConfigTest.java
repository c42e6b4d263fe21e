package com.galrenex.business.smart.config.handConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galrenex.business.personal.center.SignedIn;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.customView.dialog.ConfirmDialog;
import com.galrenex.business.smart.config.device.config.HandConfigActivity;
import com.galrenex.business.smart.config.device.edit.EditDeviceActivity;
import com.galrenex.business.smart.config.device.search.BleDeviceInRange;
import com.galrenex.business.smart.config.handConfig.ui.HandBindActivity;
import com.galrenex.business.smart.config.handConfig.ui.HandResetActivity;
import com.galrenex.business.smart.config.handConfig.ui.VideoFullscreenActivity;
import com.galrenex.sdk.smart.config.broadcast.QuecBluetoothReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import cloud.CloudStub;
import cloud.PairingGuideApi;
import iotdevice.PairingFirmware;

/**
 * Manual configuration: a product picked from the cloud's category list leads through its reset guide (its video in the
 * player) to the bind search, where a device of it takes the Wi-Fi the user types and is bound.
 */
public class HandConfigTest extends SignedIn {

    @Test
    public void pickedProductShowsItsResetGuideThenTheBindSearchEndsInTheNotFoundGuide() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        guide("pkbulb", CloudStub.row("guidanceOrder", 1, "guideContent", "Hold the button for 5 s",
                "guideResourceVideo", HandConfigTest.class.getResource("reset.mp4").toString()));

        HandConfigActivity screen = Robolectric.buildActivity(HandConfigActivity.class).setup().get();
        await(() -> screen.binding.tvLeftSelect.getText().toString().equals("Lights"));
        View item = screen.binding.recyclerRight.getLayoutManager().findViewByPosition(0);
        tap(item.findViewById(R.id.rootView));

        HandResetActivity reset = next(HandResetActivity.class);
        await(() -> reset.binding.tipText.getText().toString().equals("Hold the button for 5 s"));
        assertEquals(View.VISIBLE, reset.binding.sureLayout.getVisibility());
        // the step's video plays inline; its fullscreen button opens the fullscreen player on the same video
        assertEquals(View.VISIBLE, reset.binding.videoView.getVisibility());
        Player player = ((PlayerView) reset.binding.videoView.findViewById(R.id.playerView)).getPlayer();
        await(() -> player.getCurrentTracks().containsType(C.TRACK_TYPE_VIDEO));
        assertEquals("video/avc", player.getCurrentTracks().getGroups().get(0).getTrackFormat(0).sampleMimeType);
        shadowOf(Looper.getMainLooper()).idle();
        tap(reset.binding.videoView.findViewById(R.id.ivFullscreen));
        VideoFullscreenActivity full = next(VideoFullscreenActivity.class);
        tap(full.findViewById(R.id.closeButton));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(full).getResultCode());
        tap(reset.binding.selectIcon);
        tap(reset.binding.nextStepText);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HandBindActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<HandBindActivity> opened = Robolectric.buildActivity(HandBindActivity.class, started).setup();
        HandBindActivity bind = opened.get();
        assertEquals(View.VISIBLE, bind.binding.layoutFail.getVisibility());
        // no device of the product answers the search within its two minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        await(() -> bind.binding.layoutBinding.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.quec_smart_config_fail_tip_device_not_found), bind.binding.tvFailTitle.getText().toString());
        assertEquals(4, bind.binding.rvGuideStrategies.getAdapter().getItemCount());
        // leaving the screen ends its search
        opened.pause().stop().destroy();
    }

    @Test
    public void aQuickBindingDeviceOfThePickedProductJoinsTheWifiTypedInTheFormAndIsBound() throws Exception {
        String pk = "handpk", dk = String.format("d1e2f3%06x", user.uid);
        BleDeviceInRange device = bindSearchFinds(pk, dk, "Bulb", 3, "00:11:55");

        // the device waits for the network: the user types it into the Wi-Fi form
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ConfirmDialog wifi = (ConfirmDialog) ShadowDialog.getLatestDialog();
        ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("Home");
        ((EditText) wifi.findViewById(R.id.et_wifi_pwd)).setText("secret12");
        tap(wifi.findViewById(R.id.btnNext));

        await(device::acceptConnection);
        await(() -> device.firmware.ssid != null);
        assertEquals("Home", device.firmware.ssid);
        assertEquals("secret12", device.firmware.password);
        await(() -> cloud.table("devices").stream().anyMatch(d -> dk.equals(d.get("deviceKey")) && String.valueOf(user.uid).equals(String.valueOf(d.get("uid")))));
        // the pairing run ends (it stops listening to the Bluetooth switch)
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver instanceof QuecBluetoothReceiver));
        // bound: the added device goes on to be named and placed
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        assertEquals(1, next(EditDeviceActivity.class).binding.deviceList.getAdapter().getItemCount());
    }

    @Test
    public void aBluetoothFirstDeviceOfThePickedProductIsBoundThenJoinsTheWifiTypedInTheForm() throws Exception {
        String pk = "bar4pk", dk = String.format("b4a4c4%06x", user.uid);
        BleDeviceInRange device = bindSearchFinds(pk, dk, "Bar4 Plug", 2, "00:11:88");

        // bound over BLE first, the device asks for its network: the user types it into the Wi-Fi form
        await(device::acceptConnection);
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(cloud.table("devices").stream().anyMatch(d -> dk.equals(d.get("deviceKey")) && String.valueOf(user.uid).equals(String.valueOf(d.get("uid")))));
        ConfirmDialog wifi = (ConfirmDialog) ShadowDialog.getLatestDialog();
        ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("Porch-AP");
        ((EditText) wifi.findViewById(R.id.et_wifi_pwd)).setText("porch-pass-4");
        tap(wifi.findViewById(R.id.btnNext));

        // the app connects anew to log in to the bound device and send it the network
        await(() -> {
            device.acceptConnection();
            return device.firmware.ssid != null;
        });
        assertEquals("Porch-AP", device.firmware.ssid);
        assertEquals("porch-pass-4", device.firmware.password);
        // the device reports that it joined the network: the added device goes on to be named and placed, with no second Wi-Fi form
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver instanceof QuecBluetoothReceiver));
        assertEquals(1, next(EditDeviceActivity.class).binding.deviceList.getAdapter().getItemCount());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConfirmDialog).count());
    }

    /**
     * A made device of a new product (its activateBindingMode as given: 3 joins the Wi-Fi and binds in one step, 2 binds over BLE
     * first), in range of the phone: the product picked from the category list leads through its reset guide to the bind search,
     * which finds the device.
     */
    private BleDeviceInRange bindSearchFinds(String pk, String dk, String productName, int bindingMode, String macPrefix) throws Exception {
        String code = "code" + user.uid;
        cloud.table("factory").add(CloudStub.row("productKey", pk, "deviceKey", dk, "authCode", code));
        cloud.table("products").add(CloudStub.row("productKey", pk, "productName", productName, "productLogo", "", "bindingMode", 1,
                "activateBindingMode", bindingMode));
        BleDeviceInRange device = new BleDeviceInRange(String.format(macPrefix + ":%02X:%02X:%02X", user.uid >> 16 & 0xFF,
                user.uid >> 8 & 0xFF, user.uid & 0xFF), new PairingFirmware(pk, dk, code));
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        guide(pk, CloudStub.row("guidanceOrder", 1, "guideContent", "Hold the button for 5 s"));

        HandConfigActivity screen = Robolectric.buildActivity(HandConfigActivity.class).setup().get();
        await(() -> screen.binding.tvLeftSelect.getText().toString().equals("Lights"));
        tap(screen.binding.recyclerRight.getLayoutManager().findViewByPosition(0).findViewById(R.id.rootView));
        HandResetActivity reset = next(HandResetActivity.class);
        await(() -> reset.binding.tipText.getText().toString().equals("Hold the button for 5 s"));
        tap(reset.binding.selectIcon);
        tap(reset.binding.nextStepText);
        next(HandBindActivity.class);
        // the search starts two seconds after the screen opens and finds the device
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return device.advertise();
        });
        return device;
    }

    /** The cloud's category list: "Lights" holds one product, pk, whose reset guide is the step given. */
    private void guide(String pk, Map<String, Object> step) {
        PairingGuideApi guide = cloud.area(PairingGuideApi.class);
        guide.firstLevelItems.clear();
        guide.firstLevelItems.add(CloudStub.row("itemCode", "light", "showItemValue", "Lights", "secondLevelItems",
                Collections.singletonList(CloudStub.row("itemCode", "bulb", "showItemValue", "Bulb", "guidanceId", "g" + pk,
                        "productKey", pk, "netWay", "1"))));
        guide.guidanceDetails.put("g" + pk, CloudStub.row("guidanceId", "g" + pk, "netWay", "1", "guidanceDetailVOS",
                Collections.singletonList(step)));
    }
}
