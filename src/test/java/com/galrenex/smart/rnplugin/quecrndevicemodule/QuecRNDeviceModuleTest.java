package com.galrenex.smart.rnplugin.quecrndevicemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.device.netConfig.QuecDeviceNetConfigActivity;
import com.galrenex.business.smart.config.device.search.BleDeviceInRange;

import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import app.iot.channel.IotChannelController;
import app.solsara.PanelHost;
import cloud.CloudStub;
import cloud.DeviceApi;
import iotdevice.PairingFirmware;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import razerdp.basepopup.BasePopupWindow;

/** The panel's device module, made by the app's React host, as JS calls it for the panel's device: rename, share,
 * unbind, cloud timers, a gateway's children, its product's manual, association config and voice assistants, binding by
 * a Bluetooth auth code, and over Bluetooth verifying it or changing its Wi-Fi. */
public class QuecRNDeviceModuleTest extends PanelHost {
    private QuecRNDeviceModule device;
    private Map<String, Object> lamp;
    private String dk;

    @Before
    public void lamp() {
        dk = "dk-rn" + user.uid;
        lamp = cloud.area(DeviceApi.class).bind(user, "p12345", dk, "Lamp");
        device = module(QuecRNDeviceModule.class);
    }

    @Test
    public void renameReachesTheCloud() throws Exception {
        Reply renamed = new Reply();
        device.updateDeviceName("p12345", dk, "Desk lamp", renamed.promise);
        renamed.value();
        assertEquals("Desk lamp", lamp.get("deviceName"));
    }

    @Test
    public void unbindRemovesTheDeviceFromTheCloud() throws Exception {
        Reply unbound = new Reply();
        device.unbindDeviceWithDeviceKey("p12345", dk, unbound.promise);
        unbound.value();
        assertFalse(cloud.table("devices").contains(lamp));
    }

    @Test
    public void aShareCodeLeadsToTheDevice() throws Exception {
        Reply share = new Reply();
        device.setShareInfoByOwnerWithDeviceKey(JavaOnlyMap.of("productKey", "p12345", "deviceKey", dk,
                "acceptingExpireTime", (double) (System.currentTimeMillis() + 3_600_000), "coverMark", 1), share.promise);
        String code = ((ReadableMap) share.value()).getString("data");

        Reply info = new Reply();
        device.getDeviceInfoByShareCode(code, info.promise);
        assertEquals(dk, ((ReadableMap) info.value()).getMap("data").getString("deviceKey"));
    }

    @Test
    public void anAddedTimerIsListed() throws Exception {
        Reply added = new Reply();
        device.addCornJob(JavaOnlyMap.of("productKey", "p12345", "deviceKey", dk, "type", "single", "enabled", true,
                "timers", JavaOnlyArray.of(JavaOnlyMap.of("time", "08:00", "action", "[{\"id\":1,\"value\":true}]"))), added.promise);
        String ruleId = ((ReadableMap) added.value()).getMap("data").getString("ruleId");

        Reply list = new Reply();
        device.getCronJobList(JavaOnlyMap.of("productKey", "p12345", "deviceKey", dk), list.promise);
        ReadableMap first = ((ReadableMap) list.value()).getMap("data").getArray("list").getMap(0);
        assertEquals(ruleId, first.getString("ruleId"));
        assertEquals("08:00", first.getArray("timers").getMap(0).getString("time"));
    }

    @Test
    public void aGatewayListsTheDevicesThatJoinedThroughIt() throws Exception {
        String gw = "gw" + user.uid;
        cloud.area(DeviceApi.class).bind(user, "gwpk", gw, "Hub");
        cloud.area(DeviceApi.class).bind(user, "doorpk", "door" + user.uid, "Door").putAll(Map.of("gatewayPk", "gwpk", "gatewayDk", gw));
        cloud.area(DeviceApi.class).bind(user, "doorpk", "far" + user.uid, "Far door");

        Reply children = new Reply();
        device.getGatewayDeviceChildListWithParams(JavaOnlyMap.of("productKey", "gwpk", "deviceKey", gw, "pageNumber", 1.0,
                "pageSize", 10.0), children.promise);
        ReadableArray list = ((ReadableMap) children.value()).getMap("data").getArray("list");
        assertEquals(1, list.size());
        assertEquals("door" + user.uid, list.getMap(0).getString("deviceKey"));
    }

    @Test
    public void theProductsManualIsItsMakersAddress() throws Exception {
        cloud.table("products").add(CloudStub.row("productKey", "manpk" + user.uid, "productManual", "http://docs.example/lamp.pdf"));
        Reply manual = new Reply();
        device.getProductDescription("manpk" + user.uid, manual.promise);
        assertEquals("http://docs.example/lamp.pdf", ((ReadableMap) manual.value()).getMap("data").getString("url"));
    }

    @Test
    public void aDeviceIsBoundByItsBluetoothAuthCode() throws Exception {
        String bdk = "bt" + user.uid;
        cloud.table("factory").add(CloudStub.row("productKey", "btpk", "deviceKey", bdk, "authCode", "auth" + user.uid));
        Reply bound = new Reply();
        device.bindDeviceByPSWAuthCode(JavaOnlyMap.of("authCode", "auth" + user.uid, "pk", "btpk", "dk", bdk, "pwd", ""), bound.promise);
        assertEquals(bdk, ((ReadableMap) bound.value()).getMap("data").getString("deviceKey"));
        assertTrue(cloud.sees(user, "btpk", bdk));
    }

    @Test
    public void theProductsAssociationConfigNamesItsSlaves() throws Exception {
        cloud.table("products").add(CloudStub.row("productKey", "mainpk" + user.uid, "slavePkList", List.of("lamppk", "plugpk"),
                "maxSlaveNum", 4));
        Reply config = new Reply();
        device.deviceAssociationConfig("mainpk" + user.uid, config.promise);
        ReadableMap data = ((ReadableMap) config.value()).getMap("data");
        assertEquals(4, data.getInt("maxSlaveNum"));
        assertEquals("plugpk", data.getArray("slavePkList").getString(1));
    }

    @Test
    public void theVoiceAssistantsAreTheProducts() throws Exception {
        cloud.table("products").add(CloudStub.row("productKey", "voicepk" + user.uid, "supportAlexa", true));
        Reply voice = new Reply();
        device.getVoiceSupport("voicepk" + user.uid, String.valueOf(user.uid), dk, voice.promise);
        ReadableMap support = (ReadableMap) voice.value();
        assertTrue(support.getBoolean("supportAlexa"));
        assertFalse(support.getBoolean("supportAssistant"));
    }

    @Test
    public void verifyingABleDeviceInRangeHandsItTheWifi() throws Exception {
        String vdk = String.format("b1c2d3%06x", user.uid);
        Map<String, Object> row = cloud.area(DeviceApi.class).bind(user, "verpk", vdk, "Sensor");
        BleDeviceInRange ble = new BleDeviceInRange(String.format("00:11:33:%02X:%02X:%02X", user.uid >> 16 & 0xFF,
                user.uid >> 8 & 0xFF, user.uid & 0xFF), new PairingFirmware("verpk", vdk, "code" + user.uid));
        // the key the device shares with its owner's cloud account
        ble.firmware.authKey = Base64.getEncoder().encodeToString(("key-" + vdk).getBytes());
        row.put("bindingkey", ble.firmware.authKey);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);

        Reply verified = new Reply();
        device.startVerifyDevice("verpk", vdk, verified.promise);
        await(() -> dialogView(R.id.et_wifi_name) != null);
        ((EditText) dialogView(R.id.et_wifi_name)).setText("Home");
        ((EditText) dialogView(R.id.et_wifi_pwd)).setText("secret123");
        tap(dialogView(R.id.btnNext));
        await(ble::advertise);
        await(ble::acceptConnection);
        await(() -> ble.firmware.ssid != null);
        assertEquals(0, verified.value());
        assertEquals("secret123", ble.firmware.password);
        // the verified device gets a new auth key from the cloud
        assertNotNull(row.get("authKey"));
    }

    @Test
    public void aBleDeviceInRangeChangesToTheWifiTypedForIt() throws Exception {
        String ndk = String.format("c1d2e3%06x", user.uid);
        Map<String, Object> row = cloud.area(DeviceApi.class).bind(user, "netpk", ndk, "Plug");
        BleDeviceInRange ble = new BleDeviceInRange(String.format("00:11:44:%02X:%02X:%02X", user.uid >> 16 & 0xFF,
                user.uid >> 8 & 0xFF, user.uid & 0xFF), new PairingFirmware("netpk", ndk, "code" + user.uid));
        ble.firmware.authKey = Base64.getEncoder().encodeToString(("key-" + ndk).getBytes());
        row.put("authKey", ble.firmware.authKey);
        row.put("capabilitiesBitmask", 5);
        // a device the cloud verified before, whose network alone is changed; for an unverified one the app takes the change as
        // its verification: it waits for the cloud to verify it, then unbinds it and has a new auth key made
        row.put("verified", "1");

        Reply changed = new Reply();
        device.startNetConfigDevice("netpk", ndk, changed.promise);
        await(() -> later() && ble.advertise());
        await(() -> later() && ble.acceptConnection());
        await(() -> later() && shadowOf(panel).peekNextStartedActivity() != null);
        ActivityController<QuecDeviceNetConfigActivity> opened = Robolectric.buildActivity(QuecDeviceNetConfigActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup();
        QuecDeviceNetConfigActivity screen = opened.get();
        // the list's last row: a network typed by name
        RecyclerView list = screen.findViewById(R.id.recycler);
        await(() -> later() && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        tap(list.getChildAt(list.getChildCount() - 1));
        BasePopupWindow typed = ReflectionHelpers.getField(screen, "popupWindow");
        ((EditText) typed.getContentView().findViewById(R.id.etName)).setText("Office");
        ((EditText) typed.getContentView().findViewById(R.id.etPwd)).setText("secret456");
        tap(typed.getContentView().findViewById(R.id.tvConnect));

        await(() -> later() && ble.firmware.ssid != null);
        assertEquals("Office", ble.firmware.ssid);
        assertEquals("secret456", ble.firmware.password);
        // the device reports that it joined the new network
        await(() -> {
            ble.send(ble.firmware.joinedReport());
            return later() && screen.isFinishing();
        });
        opened.pause().stop().destroy();
        assertEquals(0, changed.value());
        IotChannelController.getInstance().closeAllChannels();
    }

    /** Lets the main thread's clock run on, for what the app posts with a delay. */
    private static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return true;
    }
}
