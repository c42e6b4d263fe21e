package com.galrenex.sdk.iot.channel.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.iot.util.ForegroundWatcher;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.sdk.iot.channel.kit.QuecDeviceDataUploadManager.DeviceData;
import com.galrenex.smart.rnplugin.quecrndevicemodule.QuecRNDeviceModule;
import com.galrenex.smart.rnplugin.quecrndevicemodule.QuecRNDeviceModulePackage;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import KeyValueStore.PreferenceHelper;
import cloud.CloudStub;
import cloud.DataReportApi;

import kotlin.Unit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Device data that a BLE device handed over waits in the upload queue until a panel asks for the device's history:
 * then it goes to the report address the sign-in fetched, the entries of a product the cloud does not know are
 * dropped, and the saved queue is empty.
 */
public class DeviceDataUploadTest extends SignedIn {

    private static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return true;
    }

    @Test
    public void queuedDataIsUploadedWhenThePanelAsksForTheHistory() throws Exception {
        await(() -> PreferenceHelper.getInstance().getString("QUEC_MQ_RE_STR", "{}").contains("reportAddr"));
        cloud.table("devices").add(CloudStub.row("uid", user.uid, "productKey", "pHist1", "deviceKey", "dk1"));
        int before = cloud.area(DataReportApi.class).reports.size(); // other tests' devices report to the one cloud
        QuecDeviceDataUploadManager.INSTANCE.uploadData(Arrays.asList(
                new DeviceData("pHist1", "dk1", 1000L, 1, "AQID"), new DeviceData("pGone9", "dk9", 1001L, 1, "BA==")));

        QuecRNDeviceModule panel = (QuecRNDeviceModule) new QuecRNDeviceModulePackage()
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
        AtomicReference<Object> done = new AtomicReference<>();
        panel.uploadDeviceHistoricalData("pHist1", "dk1", new PromiseImpl(a -> done.set(a[0]), a -> done.set(a[0])));
        await(() -> later() && done.get() != null);
        assertTrue(String.valueOf(done.get()), done.get() instanceof WritableMap);

        DataReportApi report = cloud.area(DataReportApi.class);
        assertEquals(before + 1, report.reports.size());
        JsonObject sent = report.reports.get(before).getAsJsonObject();
        assertEquals("dk1", sent.get("dk").getAsString());
        assertEquals(1000L, sent.get("ts").getAsLong());
        assertEquals("AQID", sent.get("data").getAsString());
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cache/cache_d.txt");
        await(() -> later() && saved.exists());
        assertEquals(0, Files.readAllLines(saved.toPath()).size());
    }

    @Test
    public void aFullBatchWithAnUnknownProductIsUploadedWhole() throws Exception {
        await(() -> PreferenceHelper.getInstance().getString("QUEC_MQ_RE_STR", "{}").contains("reportAddr"));
        cloud.table("devices").add(CloudStub.row("uid", user.uid, "productKey", "pHist2", "deviceKey", "dk2"));
        int before = cloud.area(DataReportApi.class).reports.size();
        // 21 entries: the first batch of 20 holds one of a product the cloud does not know, the second batch dk3's
        List<DeviceData> queued = new ArrayList<>();
        queued.add(new DeviceData("pGone9", "dk9", 1000L, 1, "BA=="));
        for (int i = 0; i < 19; i++) queued.add(new DeviceData("pHist2", "dk2", 2000L + i, 1, "AQID"));
        queued.add(new DeviceData("pHist2", "dk3", 3000L, 1, "AQID"));
        QuecDeviceDataUploadManager.INSTANCE.uploadData(queued);

        QuecRNDeviceModule panel = (QuecRNDeviceModule) new QuecRNDeviceModulePackage()
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
        AtomicReference<Object> done = new AtomicReference<>();
        panel.uploadDeviceHistoricalData("pHist2", "dk2", new PromiseImpl(a -> done.set(a[0]), a -> done.set(a[0])));
        await(() -> later() && done.get() != null);
        // all 20 entries of the known product went up in the one upload run
        assertEquals(before + 20, cloud.area(DataReportApi.class).reports.size());
    }

    /** The queue is saved when the app goes to the background: that is still seen after a dialog-like screen covered
     * one and closed again, which pauses and resumes the covered screen without stopping it. */
    @Test
    public void goingToTheBackgroundAfterACoveredScreenCameBackIsReported() {
        List<Boolean> reported = new ArrayList<>();
        ForegroundWatcher watcher = new ForegroundWatcher(background -> { reported.add(background); return Unit.INSTANCE; });
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(watcher);
        try {
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
            screen.pause().resume();
            screen.pause().stop();
            assertEquals(Arrays.asList(false, true), reported);
        } finally {
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(watcher);
        }
    }
}
