/*
 * Carries the React Native panel's Matter light commands to a device. Each @ReactMethod wraps its
 * work in a NodeCall and hands it to onNode. onNode looks the device up by its keys on a single
 * worker thread, connects to its node, and runs the call with the resulting device pointer. A
 * Boolean, Integer or WritableArray return becomes the promise's data, and any exception rejects
 * it. Because one thread runs every task, panel calls execute one at a time in arrival order, and
 * invalidate stops that worker when the module is torn down.
 */
package com.galrenex.smart.rnplugin.quecrnmattermodule;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.galrenex.sdk.matter.manager.MatterManager;
import com.talrotro.cardview.utils.ParamsValueUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.matter.DeviceInfo2;
import app.matter.sync.MatterSync;
import chip.devicecontroller.ChipClusters.ColorControlCluster;
import chip.devicecontroller.ChipClusters.DescriptorCluster;
import chip.devicecontroller.ChipClusters.LevelControlCluster;
import chip.devicecontroller.ChipClusters.OnOffCluster;
import logger.Logger2;

/**
 * The panel's controls of a Matter device, named by {productKey, deviceKey} in deviceInfo: on/off,
 * level, colour and colour temperature through its clusters, attribute reads and its endpoints.
 * Each call connects to the device's node off the main thread; the promise gets {data: result}
 * or is rejected with "-1" and the controller's error.
 */
@ReactModule(name = "QuecRNMatterModule")
public class QuecRNMatterModule extends ReactContextBaseJavaModule {
    private static final String TAG = "QuecRNMatterModule";
    /**
     * Passed to connectDevice and to every cluster read or write, so each step of a call gets the
     * same limit.
     */
    private static final int TIMEOUT = 10000;
    /**
     * Light commands and attribute reads all go to this endpoint; only matterToggleEndpoint takes
     * its endpoint from the caller, and endpoints reads endpoint 0.
     */
    private static final int LIGHT_ENDPOINT = 1;
    /**
     * One thread runs all node calls, so two panel commands from this module never overlap, and a
     * toggle's read and write are not interleaved with another command.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Work done with a connected device pointer; it may throw, and onNode turns the throw into a
     * rejection and the return value into the promise's data.
     */
    private interface NodeCall {
        Object run(long devicePtr) throws Exception;
    }

    public QuecRNMatterModule(ReactApplicationContext context) {
        super(context);
    }

    @NonNull
    @Override
    public String getName() {
        return "QuecRNMatterModule";
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // After shutdown the executor accepts no new tasks, while tasks already queued still run.
        executor.shutdown();
    }

    private void onNode(ReadableMap deviceInfo, Promise promise, NodeCall call) {
        // Missing, null or non-text keys fall back to the default through ParamsValueUtils, and
        // numeric keys are read as text.
        String productKey = ParamsValueUtils.getString(deviceInfo, "productKey", "");
        String deviceKey = ParamsValueUtils.getString(deviceInfo, "deviceKey", "");
        // Everything after reading the keys runs on the worker thread, so the bridge call returns
        // at once and the promise settles later.
        executor.execute(() -> {
            try {
                DeviceInfo2 device = MatterManager.getInstance().getDevice(productKey, deviceKey);
                // An unknown key pair rejects the promise with this message before any connection
                // is tried.
                if (device == null) throw new IllegalStateException("not a known Matter device");
                // connectDevice runs before the call, so every NodeCall receives a pointer for the
                // device's node id.
                Object result = call.run(MatterSync.connectDevice(device.nodeId, TIMEOUT));
                WritableMap map = Arguments.createMap();
                // Only these three result types are copied; any other return leaves data unset and
                // resolves an empty map.
                if (result instanceof Boolean) map.putBoolean("data", (Boolean) result);
                else if (result instanceof Integer) map.putInt("data", (Integer) result);
                else if (result instanceof WritableArray) map.putArray("data", (WritableArray) result);
                promise.resolve(map);
            } catch (Exception e) {
                Logger2.e(TAG, e);
                // Every failure, whether lookup, connection or cluster read or write, rejects with
                // code -1 and the exception's message.
                promise.reject("-1", e.getMessage(), e);
            }
        });
    }

    private WritableArray endpoints(long devicePtr) {
        WritableArray array = Arguments.createArray();
        // Endpoint 0 carries the descriptor whose parts list names the device's other endpoints; a
        // null list resolves as an empty array.
        List<Integer> parts = MatterSync.DescriptorSync.readPartsList(new DescriptorCluster(devicePtr, 0), TIMEOUT);
        if (parts != null) for (Integer endpoint : parts) array.pushInt(endpoint);
        return array;
    }

    private static boolean toggle(long devicePtr, int endpoint) throws Exception {
        OnOffCluster cluster = new OnOffCluster(devicePtr, endpoint);
        // Reads the current state and writes its opposite: reading true gives on=false, sends Off
        // and resolves data false, so the return is always the new state.
        boolean on = !MatterSync.OnOffSync.readOnOff(cluster, TIMEOUT);
        if (on) MatterSync.OnOffSync.writeOn(cluster, TIMEOUT);
        else MatterSync.OnOffSync.writeOff(cluster, TIMEOUT);
        return on;
    }

    @ReactMethod
    public void matterFetchLightEndpoint(ReadableMap deviceInfo, Promise promise) {
        // Both fetch methods resolve the same endpoint list read from the descriptor.
        onNode(deviceInfo, promise, this::endpoints);
    }

    @ReactMethod
    public void matterFetchEndpoint(ReadableMap deviceInfo, Promise promise) {
        onNode(deviceInfo, promise, this::endpoints);
    }

    @ReactMethod
    public void matter_toggle(ReadableMap deviceInfo, Promise promise) {
        onNode(deviceInfo, promise, ptr -> toggle(ptr, LIGHT_ENDPOINT));
    }

    @ReactMethod
    public void matter_on(ReadableMap deviceInfo, Promise promise) {
        onNode(deviceInfo, promise, ptr -> {
            MatterSync.OnOffSync.writeOn(new OnOffCluster(ptr, LIGHT_ENDPOINT), TIMEOUT);
            // Resolves the state just written, matching toggle's result: true here, false for
            // matter_off.
            return true;
        });
    }

    @ReactMethod
    public void matter_off(ReadableMap deviceInfo, Promise promise) {
        onNode(deviceInfo, promise, ptr -> {
            MatterSync.OnOffSync.writeOff(new OnOffCluster(ptr, LIGHT_ENDPOINT), TIMEOUT);
            return false;
        });
    }

    @ReactMethod
    public void changeColor(ReadableMap deviceInfo, int hue, int sat, Promise promise) {
        onNode(deviceInfo, promise, ptr -> {
            ColorControlCluster cluster = new ColorControlCluster(ptr, LIGHT_ENDPOINT);
            // Hue is written before saturation; if the hue write throws, saturation is not sent
            // and the promise rejects.
            MatterSync.ColorControlSync.writeHue(cluster, hue, TIMEOUT);
            MatterSync.ColorControlSync.writeSaturation(cluster, sat, TIMEOUT);
            return true;
        });
    }

    @ReactMethod
    public void changeBrightness(ReadableMap deviceInfo, int level, Promise promise) {
        onNode(deviceInfo, promise, ptr -> {
            // The level is passed to the device as given, with no range check here.
            MatterSync.LevelControlSync.writeLevel(new LevelControlCluster(ptr, LIGHT_ENDPOINT), level, TIMEOUT);
            return true;
        });
    }

    /** attr is one of onOff, level, hue, saturation, colorTemperature and colorMode. */
    @ReactMethod
    public void readMatterAttr(ReadableMap deviceInfo, String attr, Promise promise) {
        onNode(deviceInfo, promise, ptr -> {
            // The colour cluster is built for every attribute but used only by the four colour
            // cases.
            ColorControlCluster color = new ColorControlCluster(ptr, LIGHT_ENDPOINT);
            // String.valueOf turns a null attr into "null", which reaches the default case and
            // rejects with the unknown-attribute message.
            switch (String.valueOf(attr)) {
                case "onOff":
                    return MatterSync.OnOffSync.readOnOff(new OnOffCluster(ptr, LIGHT_ENDPOINT), TIMEOUT);
                case "level":
                    return MatterSync.LevelControlSync.readLevel(new LevelControlCluster(ptr, LIGHT_ENDPOINT), TIMEOUT);
                case "hue":
                    return MatterSync.ColorControlSync.readHue(color, TIMEOUT);
                case "saturation":
                    return MatterSync.ColorControlSync.readSaturation(color, TIMEOUT);
                case "colorTemperature":
                    return MatterSync.ColorControlSync.readColorTemperature(color, TIMEOUT);
                case "colorMode":
                    return MatterSync.ColorControlSync.readColorMode(color, TIMEOUT);
                default:
                    throw new IllegalArgumentException("unknown attribute " + attr);
            }
        });
    }

    @ReactMethod
    public void changeTemp(ReadableMap deviceInfo, int temperature, Promise promise) {
        onNode(deviceInfo, promise, ptr -> {
            // The temperature is passed to the device as given, with no range check here.
            MatterSync.ColorControlSync.writeColorTemperature(new ColorControlCluster(ptr, LIGHT_ENDPOINT), temperature, TIMEOUT);
            return true;
        });
    }

    @ReactMethod
    public void matterToggleEndpoint(ReadableMap deviceInfo, int endpoint, Promise promise) {
        // Same read-then-write toggle as matter_toggle, but on the endpoint the caller names.
        onNode(deviceInfo, promise, ptr -> toggle(ptr, endpoint));
    }

    /** Nothing is held between calls, so leaving the panel releases nothing. */
    @ReactMethod
    public void userLeave(ReadableMap deviceInfo) {
    }

    /** On/off changes reach the panel through the device's data points, so nothing is subscribed here. */
    @ReactMethod
    public void matterOnoffNotification(ReadableMap deviceInfo) {
    }
}
