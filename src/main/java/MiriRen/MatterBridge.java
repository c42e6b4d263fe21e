/*
 * Implements MatterEventListener by forwarding Matter device calls to the MatterManager singleton,
 * which is looked up again on every call rather than held in a field. The only state this class
 * keeps itself is a thread-safe map of integer values that cacheValue fills, and nothing in this
 * class reads it back.
 */
package MiriRen;

import app.matter.CommissionCallback;
import app.matter.DeviceRecord;
import app.matter.MatterCategory;
import app.matter.StatusListener;
import app.matter.SuccessCallback;
import service.MatterEventListener;

import android.content.Context;

import com.galrenex.sdk.matter.api.MatterInfo;
import com.galrenex.sdk.matter.manager.MatterManager;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Matter Bridge实现，封装Matter功能调用
 */
public class MatterBridge implements MatterEventListener {
    /**
     * Keys join product key and device name with an underscore, so cacheValue("pk1", "lamp", 5)
     * stores 5 under "pk1_lamp"; it is a ConcurrentHashMap, so concurrent callers can write
     * without extra locking.
     */
    private ConcurrentHashMap<String, Integer> valueCache = new ConcurrentHashMap<>();
    /**
     * Every method except cacheValue and isSupported passes its arguments unchanged to the object
     * MatterManager.getInstance().
     */
    @Override
    public void addDevice(MatterInfo info) {
        MatterManager.getInstance().addDevice(info);
    }
    @Override
    public void addDeviceBatch(List<MatterCategory> categories) {
        MatterManager.getInstance().updateNocOnSession(categories);
    }
    @Override
    public void cacheValue(String productKey, String deviceName, int value) {
        // A second call with the same product key and device name replaces the earlier value; a
        // null name becomes the text "null" in the key, following Java string concatenation.
        valueCache.put(productKey + "_" + deviceName, value);
    }
    @Override
    public boolean isSupported() {
        // Reports support unconditionally, without asking MatterManager.
        return true;
    }
    @Override
    public void addStatusListener(StatusListener listener) {
        MatterManager.getInstance().addStatusListener(listener);
    }
    @Override
    public void removeStatusListener(StatusListener listener) {
        MatterManager.getInstance().removeStatusListener(listener);
    }
    @Override
    public void initialize(Context context, DeviceRecord record, CommissionCallback callback) {
        MatterManager.getInstance().removeDevice(context, record, callback);
    }
    @Override
    public boolean isDeviceOnline(String productKey, String deviceKey) {
        return MatterManager.getInstance().isDeviceOnline(productKey, deviceKey);
    }
    @Override
    public void registerObserver(SuccessCallback callback) {
        MatterManager.getInstance().initialize(callback);
    }
}
