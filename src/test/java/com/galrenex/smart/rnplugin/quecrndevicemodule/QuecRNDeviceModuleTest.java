/*
 * Exercises the panel's device module against the test cloud, the way JS calls it. Each call gets
 * a Reply's promise, and the test reads its value or its rejected code, then often checks the
 * cloud's tables and areas directly. Before every test a lamp is bound for the current user under
 * p12345, and a fresh module is made, so tests that need other products add and bind their own
 * rows. The Bluetooth tests put a simulated device in range and drive the app's dialogs and
 * screens, using later() to run the main looper's clock for work posted with a delay. Those that
 * open channels close them all at the end.
 */
package com.galrenex.smart.rnplugin.quecrndevicemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.business.device.panel.api.events.QuecDeviceModelUpdateEvent;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.device.netConfig.QuecDeviceNetConfigActivity;
import com.galrenex.business.smart.config.device.search.BleDeviceInRange;
import com.galrenex.sdk.iot.channel.kit.QuecDeviceDataUploadManager;
import com.galrenex.sdk.iot.channel.kit.QuecDeviceDataUploadManager.DeviceData;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import session.DeviceSession;
import session.ServerUrls;
import KeyValueStore.PreferenceHelper;

import app.iot.channel.BleChannelTest;
import app.iot.channel.IotChannelController;
import app.solsara.PanelHost;
import cloud.CloudStub;
import cloud.DataReportApi;
import cloud.DeviceApi;
import cloud.OtaApi;
import iotdevice.PairingFirmware;
import iotdevice.TtlvDevice;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import razerdp.basepopup.BasePopupWindow;

/** The panel's device module, made by the app's React host, as JS calls it for the panel's device: rename, share,
 * unbind, cloud timers, its firmware plan and upgrade steps, offline reminder, associated devices, its history, events
 * and track, a gateway's children, its product's manual, association config and voice assistants, binding by a Bluetooth
 * auth code, and over Bluetooth verifying it or changing its Wi-Fi. */
public class QuecRNDeviceModuleTest extends PanelHost {
    /**
     * The module under test, made again for each test once the lamp is bound.
     */
    private QuecRNDeviceModule device;
    /**
     * The lamp's row as bind returned it. Tests read its fields after calling the module.
     */
    private Map<String, Object> lamp;
    /**
     * The lamp's device key: dk-rn followed by the user's uid.
     */
    private String dk;

    /**
     * Runs before every test. It binds the lamp first and only then makes the module.
     */
    @Before
    public void lamp() {
        dk = "dk-rn" + user.uid;
        lamp = cloud.area(DeviceApi.class).bind(user, "p12345", dk, "Lamp");
        device = module(QuecRNDeviceModule.class);
    }

    @Test
    public void renameReachesTheCloud() throws Exception {
        Reply renamed = new Reply();
        // The rename goes through the module but is checked on the cloud's row, not through
        // another module call.
        device.updateDeviceName("p12345", dk, "Desk lamp", renamed.promise);
        renamed.value();
        assertEquals("Desk lamp", lamp.get("deviceName"));
    }

    @Test
    public void unbindRemovesTheDeviceFromTheCloud() throws Exception {
        Reply unbound = new Reply();
        // Success is judged by the lamp's row no longer being in the cloud's devices table.
        device.unbindDeviceWithDeviceKey("p12345", dk, unbound.promise);
        unbound.value();
        assertFalse(cloud.table("devices").contains(lamp));
    }

    @Test
    public void aShareCodeLeadsToTheDevice() throws Exception {
        Reply share = new Reply();
        // The share expires 3,600,000 ms, one hour, after now. The code the promise resolves with
        // is then used to look the device up.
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
        // A single timer at 08:00 whose action is a JSON string of id/value pairs. The ruleId it
        // returns is the key the list must show first.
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
    public void thePanelFetchesThePlanItsDeviceIsToTake() throws Exception {
        // The cloud gets, for this user's domain, the same domain secret that ServerUrls holds in
        // the app.
        cloud.domainSecrets.put(user.userDomain, ServerUrls.getDomainSecret());
        // Plan id 9 named 3.1 is set for this product and key, so both must come back in the plan
        // data.
        cloud.area(OtaApi.class).addPlan("p12345", dk, 9, "3.1", "faster");
        Reply plan = new Reply();
        device.getFetchPlanWithProductKey("p12345", dk, JavaOnlyMap.of(), plan.promise);
        ReadableMap data = ((ReadableMap) plan.value()).getMap("data");
        assertEquals("3.1", data.getString("planName"));
        assertEquals(9, data.getInt("planId"));
    }

    @Test
    public void aPlanAskedForWhileTheCloudIsUnreachableIsAnswered() throws Exception {
        String cloudUrl = ServerUrls.getBaseUrl();
        int closed;
        // Port 0 makes the system pick a free port. The socket is closed at once, so the base URL
        // points at a port nothing listens on.
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        ServerUrls.INSTANCE.updateBaseUrl("http://127.0.0.1:" + closed);
        try {
            Reply plan = new Reply();
            device.getFetchPlanWithProductKey("p12345", dk, JavaOnlyMap.of(), plan.promise);
            // With the cloud unreachable, the promise is rejected with code -3 rather than left
            // without an answer.
            assertEquals("-3", plan.rejectedCode());
        } finally {
            // The real base URL is put back in finally, so later tests reach the cloud even if the
            // assertion fails.
            ServerUrls.INSTANCE.updateBaseUrl(cloudUrl);
        }
    }

    @Test
    public void theDeviceListAskedForOfflineWithNoListKeptIsAnswered() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // The active network is given capabilities with nothing set, so the app sees no usable
        // connection.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        try {
            Reply list = new Reply();
            device.getDeviceListWithPageNumber(1, 10, list.promise);
            // Offline, and with no device list kept, a request for page 1 of size 10 is rejected
            // with code -1.
            assertEquals("-1", list.rejectedCode());
        } finally {
            // The capabilities read before the change are restored, so the next tests are online
            // again.
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        }
    }

    @Test
    public void thePanelsUpgradeStepReachesTheCloud() throws Exception {
        Reply reported = new Reply();
        device.reportDeviceUpgradeStatusWithProductKey(JavaOnlyMap.of("productKey", "p12345", "deviceKey", dk,
                "componentNo", "module", "reportStatus", 2), reported.promise);
        reported.value();
        // The status is matched as Double 2, the number type the cloud's stored report holds for
        // reportStatus.
        assertTrue(cloud.area(OtaApi.class).reports.stream().anyMatch(r -> dk.equals(r.get("deviceKey"))
                && "module".equals(r.get("componentNo")) && Double.valueOf(2).equals(r.get("reportStatus"))));
    }

    @Test
    public void aTimerIsChangedThenDeletedWithinItsProductsLimit() throws Exception {
        String pk = "pcron" + user.uid;
        // The product's timer limit is 2, and getProductCornJobLimit must read it back as an int.
        cloud.table("products").add(CloudStub.row("productKey", pk, "cornJobLimit", 2));
        // The lamp's key is bound a second time under the new product, so the timer calls below
        // name this pk.
        cloud.area(DeviceApi.class).bind(user, pk, dk, "Heater");
        Reply limit = new Reply();
        device.getProductCornJobLimit(pk, limit.promise);
        assertEquals(2, ((ReadableMap) limit.value()).getInt("data"));
        Reply added = new Reply();
        device.addCornJob(JavaOnlyMap.of("productKey", pk, "deviceKey", dk, "type", "single", "enabled", true,
                "timers", JavaOnlyArray.of(JavaOnlyMap.of("time", "08:00", "action", "[{\"id\":1,\"value\":true}]"))), added.promise);
        String ruleId = ((ReadableMap) added.value()).getMap("data").getString("ruleId");

        Reply changed = new Reply();
        // The same ruleId is changed to 21:30 and disabled, and getCronJobInfo for that id must
        // show both changes.
        device.setCronJob(JavaOnlyMap.of("productKey", pk, "deviceKey", dk, "ruleId", ruleId, "type", "single", "enabled", false,
                "timers", JavaOnlyArray.of(JavaOnlyMap.of("time", "21:30", "action", "[{\"id\":1,\"value\":false}]"))), changed.promise);
        changed.value();
        Reply info = new Reply();
        device.getCronJobInfo(ruleId, info.promise);
        ReadableMap timer = ((ReadableMap) info.value()).getMap("data");
        assertEquals("21:30", timer.getArray("timers").getMap(0).getString("time"));
        assertFalse(timer.getBoolean("enabled"));

        Reply deleted = new Reply();
        // Deleted by a list of ids. The answer names each id that was removed in successList, and
        // the list for the device is then empty.
        device.batchDeleteCronJob(JavaOnlyMap.of("ruleIdList", JavaOnlyArray.of(ruleId)), deleted.promise);
        assertEquals(ruleId, ((ReadableMap) deleted.value()).getMap("data").getArray("successList").getString(0));
        Reply list = new Reply();
        device.getCronJobList(JavaOnlyMap.of("productKey", pk, "deviceKey", dk), list.promise);
        assertEquals(0, ((ReadableMap) list.value()).getMap("data").getArray("list").size());
    }

    @Test
    public void theOfflineReminderIsSetAndReadBack() throws Exception {
        Reply set = new Reply();
        // Reminder value 1 is set for the lamp and must be read back as the int 1.
        device.setOfflineReminder(1, "p12345", dk, set.promise);
        set.value();
        Reply read = new Reply();
        device.getOfflineReminderInfo("p12345", dk, read.promise);
        assertEquals(1, ((ReadableMap) read.value()).getInt("data"));
    }

    @Test
    public void devicesAreAssociatedWithTheLampAndThenNoLonger() throws Exception {
        String bulb = "bulb" + user.uid;
        // A second device bound under the same product, to be the lamp's slave.
        cloud.area(DeviceApi.class).bind(user, "p12345", bulb, "Bulb");
        ReadableMap lampKeys = JavaOnlyMap.of("productKey", "p12345", "deviceKey", dk);
        Reply made = new Reply();
        // The bulb is associated with the lamp as master. The association read by the lamp's keys
        // must then name the lamp as master and the bulb as its first slave.
        device.deviceAssociationWithList(JavaOnlyArray.of(JavaOnlyMap.of("productKey", "p12345", "deviceKey", bulb)), lampKeys, "", made.promise);
        made.value();
        Reply info = new Reply();
        device.deviceAssociation(lampKeys, "", "", info.promise);
        ReadableMap association = ((ReadableMap) info.value()).getMap("data");
        assertEquals(dk, association.getMap("master").getString("deviceKey"));
        assertEquals(bulb, association.getArray("slaveList").getMap(0).getString("deviceKey"));

        Reply undone = new Reply();
        // Undone by the master's keys, then checked from the slave's side: asked by the bulb's
        // keys, the association has no slaves.
        device.deviceDisassociation(lampKeys, "", undone.promise);
        undone.value();
        Reply after = new Reply();
        device.deviceAssociation(JavaOnlyMap.of("productKey", "p12345", "deviceKey", bulb), "", "", after.promise);
        assertEquals(0, ((ReadableMap) after.value()).getMap("data").getArray("slaveList").size());
    }

    @Test
    public void theHistoryOfABleDevicesReportsListsChartsAndComparesIt() throws Exception {
        String pk = "phist" + user.uid;
        // The product's TSL has one INT property, id 1, code temp. Every reading below is encoded
        // against that id.
        JsonArray tsl = new JsonArray();
        tsl.add(JsonParser.parseString("{\"id\":1,\"code\":\"temp\",\"dataType\":\"INT\"}"));
        cloud.table("products").add(CloudStub.row("productKey", pk, "properties", tsl));
        cloud.area(DeviceApi.class).bind(user, pk, dk, "Thermometer");
        long day = 1_709_510_400_000L; // 2024-03-04T00:00Z
        long[] times = {day - 3_600_000, day + 36_000_000, day + 37_800_000, day + 40_500_000}; // 23:00 before, 10:00, 10:30, 11:15
        // One temperature per time, in the same order: 10 before the day, then 20, 24 and 28.
        int[] temps = {10, 20, 24, 28};
        List<DeviceData> entries = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            // Each value is TTLV-encoded under id 1 and Base64'd, the form the upload manager
            // carries.
            entries.add(new DeviceData(pk, dk, times[i], 1, Base64.getEncoder().encodeToString(TtlvDevice.number(1, BigDecimal.valueOf(temps[i])))));
        }
        // what the BLE device handed over goes to the cloud when the panel asks for its history
        await(() -> PreferenceHelper.getInstance().getString("QUEC_MQ_RE_STR", "{}").contains("reportAddr"));
        // The entries are handed over only once the stored MQ string names a report address.
        QuecDeviceDataUploadManager.INSTANCE.uploadData(entries);
        Reply uploaded = new Reply();
        device.uploadDeviceHistoricalData(pk, dk, uploaded.promise);
        DataReportApi report = cloud.area(DataReportApi.class);
        // The clock is run on until the cloud has a report for this product. Only then is the
        // upload promise's value read.
        await(() -> later() && report.reports.stream().anyMatch(e -> pk.equals(e.getAsJsonObject().get("pk").getAsString())));
        uploaded.value();

        Reply values = new Reply();
        // The window runs from the day's start to day + 86,399,999 ms, its last millisecond. The
        // 23:00 reading from before the day falls outside, leaving 20, 24 and 28, so the second
        // entry is 24.
        device.getPropertyDataListWithParams(JavaOnlyMap.of("productKey", pk, "deviceKey", dk, "attributeCode", "temp",
                "startTimestamp", (double) day, "endTimestamp", (double) day + 86_399_999), values.promise);
        ReadableArray list = ((ReadableMap) values.value()).getMap("data").getArray("list");
        assertEquals(3, list.size());
        assertEquals("24", list.getMap(1).getString("value"));

        Reply chart = new Reply();
        // The 10:00 and 10:30 readings fall in the first hourly bucket, starting at day +
        // 36,000,000 ms, which reads 24. The 11:15 reading gives the second bucket, 28.
        device.getPropertyChartListWithParams(JavaOnlyMap.of("productKey", pk, "deviceKey", dk, "attributeCode", "temp", "countType", 1,
                "timeGranularity", 1, "startTimestamp", (double) day, "endTimestamp", (double) day + 86_399_999), chart.promise);
        ReadableMap hourly = ((ReadableMap) chart.value()).getArray("data").getMap(0);
        assertEquals(String.valueOf(day + 36_000_000), hourly.getArray("xaxisData").getString(0));
        assertEquals(24.0, hourly.getArray("yaxisData").getDouble(0), 0);
        assertEquals(28.0, hourly.getArray("yaxisData").getDouble(1), 0);

        Reply compared = new Reply();
        // Asked at noon of the day (day + 43,200,000 ms), the comparison gives 24 as the current
        // value and 10, the reading from before the day, as the previous one.
        device.getPropertyStatisticsWithParams(JavaOnlyMap.of("productKey", pk, "deviceKey", dk, "attributeCode", "temp", "countType", 3,
                "currentTimestamp", (double) day + 43_200_000, "timeGranularities", "2"), compared.promise);
        ReadableMap daily = ((ReadableMap) compared.value()).getArray("data").getMap(0);
        assertEquals("24", daily.getString("currentValue"));
        assertEquals("10", daily.getString("previousValue"));
    }

    @Test
    public void thePanelsTslCarriesTheValuesTheFanReported() throws Exception {
        String pk = "pfan" + user.uid;
        // Two properties: power, a BOOL with On and Off names, and speed, an INT from 1 to 5 in
        // steps of 1.
        cloud.table("products").add(CloudStub.row("productKey", pk, "properties", JsonParser.parseString("[{\"id\":1,\"code\":\"power\",\"name\":\"Power\","
                + "\"dataType\":\"BOOL\",\"specs\":[{\"value\":\"true\",\"name\":\"On\"},{\"value\":\"false\",\"name\":\"Off\"}]},"
                + "{\"id\":2,\"code\":\"speed\",\"name\":\"Speed\",\"dataType\":\"INT\",\"specs\":{\"min\":\"1\",\"max\":\"5\",\"step\":\"1\"}}]")));
        cloud.area(DeviceApi.class).bind(user, pk, dk, "Fan");
        Reply sent = new Reply();
        // The values go as one JSON string for a list of devices. The TSL then carries each one
        // back as a string in attributeValue.
        device.sendDataToDevicesByHttpWithData(JavaOnlyMap.of("data", "[{\"speed\":3},{\"power\":true}]", "type", 1,
                "deviceList", JavaOnlyArray.of(JavaOnlyMap.of("productKey", pk, "deviceKey", dk))), sent.promise);
        sent.value();

        Reply tsl = new Reply();
        device.getTslAndAttrs(JavaOnlyMap.of("productKey", pk, "deviceKey", dk), tsl.promise);
        ReadableArray properties = ((ReadableMap) tsl.value()).getArray("data");
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < properties.size(); i++) {
            values.put(properties.getMap(i).getString("code"), properties.getMap(i).getString("attributeValue"));
        }
        assertEquals(Map.of("power", "true", "speed", "3"), values);
        Reply asked = new Reply();
        // Only the speed code is asked for, so customizeTslInfo holds one entry, whose value is
        // under the key resourceValce.
        device.getDeviceBusinessAttributesWithProductKey(JavaOnlyMap.of("productKey", pk, "deviceKey", dk, "codeList", "speed"), asked.promise);
        ReadableArray speed = ((ReadableMap) asked.value()).getMap("data").getArray("customizeTslInfo");
        assertEquals(1, speed.size());
        assertEquals("3", speed.getMap(0).getString("resourceValce"));
    }

    @Test
    public void thePanelsTslCarriesTheFieldsOfAnArrayOfStructs() throws Exception {
        String pk = "pslots" + user.uid;
        // An ARRAY of size 2 whose elements are a STRUCT with one field, hour. The cached TSL must
        // keep both levels of specs.
        cloud.table("products").add(CloudStub.row("productKey", pk, "properties", JsonParser.parseString("[{\"id\":1,\"code\":\"slots\",\"name\":\"Slots\","
                + "\"dataType\":\"ARRAY\",\"specs\":{\"size\":\"2\",\"dataType\":\"STRUCT\",\"specs\":[{\"id\":1,\"code\":\"hour\",\"name\":\"Hour\","
                + "\"dataType\":\"INT\",\"specs\":{\"min\":\"0\",\"max\":\"23\",\"step\":\"1\"}}]}}]")));
        Reply tsl = new Reply();
        device.getProductTSLWithCacheByProductKey(JavaOnlyMap.of("productKey", pk), tsl.promise);
        ReadableMap slots = ((ReadableMap) tsl.value()).getArray("data").getMap(0).getArray("specs").getMap(0);
        assertEquals("2", slots.getString("size"));
        assertEquals("hour", slots.getArray("specs").getMap(0).getString("code"));
    }

    @Test
    public void theEventsADeviceReportedAreListed() throws Exception {
        long now = System.currentTimeMillis();
        // Two events are pushed for the lamp, but the query below names only overheat in its
        // codeList, so just one comes back.
        cloud.push("p12345", dk, "MEVENT", CloudStub.row("kv", CloudStub.row("overheat", 81)));
        cloud.push("p12345", dk, "MEVENT", CloudStub.row("kv", CloudStub.row("doorOpen", true)));
        Reply events = new Reply();
        // The window is now ± 60,000 ms, one minute each way, passed as strings. It covers both
        // pushes.
        device.listDeviceEvent(JavaOnlyMap.of("codeList", JavaOnlyArray.of("overheat"), "productKey", "p12345", "deviceKey", dk,
                "startTime", String.valueOf(now - 60_000), "endTime", String.valueOf(now + 60_000)), events.promise);
        ReadableArray list = ((ReadableMap) events.value()).getMap("data").getArray("list");
        assertEquals(1, list.size());
        assertEquals("overheat", list.getMap(0).getString("code"));
    }

    @Test
    public void thePlacesADeviceReportedAreItsTrack() throws Exception {
        long now = System.currentTimeMillis();
        // Two fixes with locateType 1 and 2. Filtering on locateTypes "1" keeps only the first, at
        // latitude 31.23.
        cloud.push("p12345", dk, "LOCATION", CloudStub.row("kv", CloudStub.row("wgsLat", 31.23, "wgsLng", 121.47, "locateType", 1)));
        cloud.push("p12345", dk, "LOCATION", CloudStub.row("kv", CloudStub.row("wgsLat", 31.25, "wgsLng", 121.5, "locateType", 2)));
        Reply track = new Reply();
        device.getLocationHistoryWithParams(JavaOnlyMap.of("productKey", "p12345", "deviceKey", dk, "startTimestamp", (double) now - 60_000,
                "endTimestamp", (double) now + 60_000, "locateTypes", "1"), track.promise);
        ReadableArray fixes = ((ReadableMap) track.value()).getArray("data");
        assertEquals(1, fixes.size());
        assertEquals(31.23, fixes.getMap(0).getDouble("wgsLat"), 0);
    }

    @Test
    public void aGatewayListsTheDevicesThatJoinedThroughIt() throws Exception {
        String gw = "gw" + user.uid;
        cloud.area(DeviceApi.class).bind(user, "gwpk", gw, "Hub");
        // Only this door gets the gateway's pk and key. The far door, bound the same way without
        // them, must not be listed as a child.
        cloud.area(DeviceApi.class).bind(user, "doorpk", "door" + user.uid, "Door").putAll(Map.of("gatewayPk", "gwpk", "gatewayDk", gw));
        cloud.area(DeviceApi.class).bind(user, "doorpk", "far" + user.uid, "Far door");

        Reply children = new Reply();
        // The page number and page size are passed as doubles, as JS numbers arrive.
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
        // The product's manual address must come back unchanged under data.url.
        device.getProductDescription("manpk" + user.uid, manual.promise);
        assertEquals("http://docs.example/lamp.pdf", ((ReadableMap) manual.value()).getMap("data").getString("url"));
    }

    @Test
    public void aDeviceIsBoundByItsBluetoothAuthCode() throws Exception {
        String bdk = "bt" + user.uid;
        // A factory row ties the product, key and auth code together, and binding names all three
        // with an empty password.
        cloud.table("factory").add(CloudStub.row("productKey", "btpk", "deviceKey", bdk, "authCode", "auth" + user.uid));
        Reply bound = new Reply();
        device.bindDeviceByPSWAuthCode(JavaOnlyMap.of("authCode", "auth" + user.uid, "pk", "btpk", "dk", bdk, "pwd", ""), bound.promise);
        assertEquals(bdk, ((ReadableMap) bound.value()).getMap("data").getString("deviceKey"));
        // After the bind, the cloud must show the device as visible to this user.
        assertTrue(cloud.sees(user, "btpk", bdk));
    }

    @Test
    public void theProductsAssociationConfigNamesItsSlaves() throws Exception {
        // The order of slavePkList is kept, so plugpk is its second entry, and maxSlaveNum must
        // read 4.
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
        // Only one assistant flag is set on the product, so the other must read false.
        cloud.table("products").add(CloudStub.row("productKey", "voicepk" + user.uid, "supportAlexa", true));
        Reply voice = new Reply();
        device.getVoiceSupport("voicepk" + user.uid, String.valueOf(user.uid), dk, voice.promise);
        ReadableMap support = (ReadableMap) voice.value();
        assertTrue(support.getBoolean("supportAlexa"));
        assertFalse(support.getBoolean("supportAssistant"));
    }

    @Test
    public void verifyingABleDeviceInRangeHandsItTheWifi() throws Exception {
        // The key is b1c2d3 plus the uid as six hex digits. For example, uid 26 gives
        // b1c2d300001a.
        String vdk = String.format("b1c2d3%06x", user.uid);
        Map<String, Object> row = cloud.area(DeviceApi.class).bind(user, "verpk", vdk, "Sensor");
        // The Bluetooth address ends in the uid's low three bytes. For example, uid 0x01020A gives
        // 00:11:33:01:02:0A, so each user's device has its own address.
        BleDeviceInRange ble = new BleDeviceInRange(String.format("00:11:33:%02X:%02X:%02X", user.uid >> 16 & 0xFF,
                user.uid >> 8 & 0xFF, user.uid & 0xFF), new PairingFirmware("verpk", vdk, "code" + user.uid));
        // the key the device shares with its owner's cloud account
        ble.firmware.authKey = Base64.getEncoder().encodeToString(("key-" + vdk).getBytes());
        // The cloud row's bindingkey holds the same value as the key in the simulated firmware.
        row.put("bindingkey", ble.firmware.authKey);
        // Location is switched on before verifying starts.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);

        Reply verified = new Reply();
        device.startVerifyDevice("verpk", vdk, verified.promise);
        // Verifying shows a dialog asking for Wi-Fi, and the test waits until its name field
        // exists.
        await(() -> dialogView(R.id.et_wifi_name) != null);
        ((EditText) dialogView(R.id.et_wifi_name)).setText("Home");
        ((EditText) dialogView(R.id.et_wifi_pwd)).setText("secret123");
        // Tapping Next after both fields are filled sends that Wi-Fi to the device once it has
        // been found and connected.
        tap(dialogView(R.id.btnNext));
        // a scan asked for soon after the last one stopped starts a moment later
        await(() -> later() && ble.advertise());
        await(ble::acceptConnection);
        // The firmware's ssid is set only when the app has written the network to it. The promise
        // then resolves with 0, and the password written is the one typed.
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
        // The cloud row gets the firmware's auth key and a capability bitmask before the network
        // change starts.
        row.put("capabilitiesBitmask", 5);
        // a device the cloud verified before, whose network alone is changed; for an unverified one the app takes the change as
        // its verification: it waits for the cloud to verify it, then unbinds it and has a new auth key made
        row.put("verified", "1");

        Reply changed = new Reply();
        // The change starts by scanning for and connecting to the device. Only after that does the
        // panel start the network screen.
        device.startNetConfigDevice("netpk", ndk, changed.promise);
        await(() -> later() && ble.advertise());
        await(() -> later() && ble.acceptConnection());
        await(() -> later() && shadowOf(panel).peekNextStartedActivity() != null);
        // The screen is built from the very intent the panel started, so it has the device the
        // module asked for.
        ActivityController<QuecDeviceNetConfigActivity> opened = Robolectric.buildActivity(QuecDeviceNetConfigActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup();
        QuecDeviceNetConfigActivity screen = opened.get();
        // the list's last row: a network typed by name
        RecyclerView list = screen.findViewById(R.id.recycler);
        await(() -> later() && list.getAdapter().getItemCount() > 0);
        // The list is measured and laid out so that its rows exist as children before the last one
        // is tapped.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        tap(list.getChildAt(list.getChildCount() - 1));
        // The popup is read from the screen's popupWindow field, since nothing outside the screen
        // hands it out.
        BasePopupWindow typed = ReflectionHelpers.getField(screen, "popupWindow");
        ((EditText) typed.getContentView().findViewById(R.id.etName)).setText("Office");
        ((EditText) typed.getContentView().findViewById(R.id.etPwd)).setText("secret456");
        // Connect sends the typed network. The firmware must then hold exactly Office and its
        // password.
        tap(typed.getContentView().findViewById(R.id.tvConnect));

        await(() -> later() && ble.firmware.ssid != null);
        assertEquals("Office", ble.firmware.ssid);
        assertEquals("secret456", ble.firmware.password);
        // the device reports that it joined the new network
        await(() -> later() && screen.isFinishing());
        opened.pause().stop().destroy();
        assertEquals(0, changed.value());
        // All channels are closed, so the connection to this device does not carry into other
        // tests.
        IotChannelController.getInstance().closeAllChannels();
    }

    @Test
    public void theDevicesStateIsAnsweredAndSentToThePanel() throws Exception {
        String sdk = String.format("d1e2f3%06x", user.uid);
        BleDeviceInRange ble = new BleDeviceInRange(String.format("00:11:55:%02X:%02X:%02X", user.uid >> 16 & 0xFF,
                user.uid >> 8 & 0xFF, user.uid & 0xFF), new PairingFirmware("statepk", sdk, "code" + user.uid));
        ble.firmware.ssid = "Home";
        // The device is connected over Bluetooth first, and its channel must be online before the
        // panel is told about it.
        QuecDeviceModel model = BleChannelTest.connect(ble, null);
        await(() -> later() && IotChannelController.getInstance().isChannelOnline("statepk", sdk));
        // the panel's device, as the app hands it to the panel's modules once they are set up
        DeviceSession.getInstance().postEvent(RuntimeEnvironment.getApplication(), new QuecDeviceModelUpdateEvent(model));
        // initialize runs after the model event is posted, so the module starts with this device.
        device.initialize();

        Reply state = new Reply();
        device.getDeviceStateInfo("statepk", sdk, state.promise);
        // The state call's promise is waited on, and then the event sent to the panel must carry
        // the firmware's ssid, Home.
        state.value();
        assertEquals("Home", ((ReadableMap) event("onDeviceStatusUpdate")).getString("ssid"));
        IotChannelController.getInstance().closeAllChannels();
    }

    /** Lets the main thread's clock run on, for what the app posts with a delay. */
    private static boolean later() {
        // Runs the main looper 10 ms on each call. Returning true lets later() stand first in an
        // await condition joined with &&, so every poll also moves the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return true;
    }
}
