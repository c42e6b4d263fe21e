package MiriRen;

import app.matter.CommissionCallback;
import app.matter.DeviceRecord;
import app.matter.MatterCategory;
import app.matter.StatusListener;
import app.matter.SuccessCallback;
import app.matter.service.MatterEventListener;

import android.content.Context;

import com.galrenex.sdk.matter.api.MatterInfo;
import com.galrenex.sdk.matter.manager.wmlAEmEXnq_2;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Matter Bridge实现，封装Matter功能调用
 */
public class MatterBridge implements MatterEventListener {
    /**
     * Keys join product key and device name with "_", so ("a_b","c") and ("a","b_c") share one
     * entry, and a later value replaces the earlier one.
     */
    private ConcurrentHashMap<String, Integer> valueCache = new ConcurrentHashMap<>();
    /**
     * Every method except cacheValue and isSupported passes its arguments unchanged to the object
     * returned by wmlAEmEXnq_2.z6R8HfBU06().
     */
    @Override
    public void addDevice(MatterInfo info) {
        wmlAEmEXnq_2.z6R8HfBU06().XTvv420yje(info);
    }
    @Override
    public void addDeviceBatch(List<MatterCategory> categories) {
        wmlAEmEXnq_2.z6R8HfBU06().gPZ7QBySOB(categories);
    }
    @Override
    public void cacheValue(String productKey, String deviceName, int value) {
        valueCache.put(productKey + "_" + deviceName, value);
    }
    @Override
    public boolean isSupported() {
        return true;
    }
    @Override
    public void executeCommand(StatusListener listener) {
        wmlAEmEXnq_2.z6R8HfBU06().MH4WSDCIwm(listener);
    }
    @Override
    public void removeStatusListener(StatusListener listener) {
        wmlAEmEXnq_2.z6R8HfBU06().ZTL2nVYRLl(listener);
    }
    @Override
    public void initialize(Context context, DeviceRecord record, CommissionCallback callback) {
        wmlAEmEXnq_2.z6R8HfBU06().QQFBGJIDkn(context, record, callback);
    }
    @Override
    public boolean isDeviceOnline(String createdBy, String productKey) {
        return wmlAEmEXnq_2.z6R8HfBU06().kz3kDTBh9D(createdBy, productKey);
    }
    @Override
    public void registerObserver(SuccessCallback callback) {
        wmlAEmEXnq_2.z6R8HfBU06().hSsi9QvCRp(callback);
    }
}
