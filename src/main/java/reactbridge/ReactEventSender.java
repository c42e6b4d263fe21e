/*
 * Builds event maps from device data and emits them through RCTDeviceEventEmitter. Both senders go
 * through emit, which drops the event when the context is null or has no active Catalyst instance.
 */
package reactbridge;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;

import org.json.JSONArray;
import org.json.JSONException;

import logger.Logger2;
import reactnative.json.ReactJsonConverter;

/**
 * The device module's events to JS: the data points a device reported ("onDeviceDpsUpdate") and
 * its channel state ("onDeviceOnlineState"), both with the device under "device". Nothing is sent
 * while no JS instance is running.
 */
public final class ReactEventSender {
    private static final String TAG = "ReactEventSender";

    /**
     * No instances are made, since every member is static.
     */
    private ReactEventSender() {
    }

    public static void sendDataPoints(QuecIotDataPointsModel data, ReactContext context) {
        WritableMap device = Arguments.createMap();
        device.putString("productKey", data.pk);
        device.putString("deviceKey", data.dk);
        WritableMap map = Arguments.createMap();
        map.putMap("device", device);
        // action is put only when present, as its getVal number.
        if (data.action != null) map.putInt("action", data.action.getVal());
        try {
            // dps goes through Gson to JSON text, then into a JSONArray, then into a
            // WritableArray. On a JSONException the event is still sent, without dps.
            map.putArray("dps", ReactJsonConverter.toWritableArray(new JSONArray(GsonUtils.INSTANCE.toJson2(data.dps))));
        } catch (JSONException e) {
            Logger2.e(TAG, e);
        }
        emit(context, "onDeviceDpsUpdate", map);
    }

    public static void sendChannelState(ReactContext context, int onlineState) {
        WritableMap device = Arguments.createMap();
        // Only the online state is set, so unlike sendDataPoints this device map carries no
        // product or device key.
        device.putInt("onlineStatus", onlineState);
        WritableMap map = Arguments.createMap();
        map.putMap("device", device);
        emit(context, "onDeviceOnlineState", map);
    }

    private static void emit(ReactContext context, String event, WritableMap map) {
        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, map);
        }
    }
}
