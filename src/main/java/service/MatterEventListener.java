/*
 * Declares the calls other modules make on the Matter module: adding devices one at a time or by
 * category, caching a value by product key and device name, adding and removing status listeners,
 * starting commissioning with a callback, and checking whether a device is online.
 */
package service;

import android.content.Context;

import app.matter.CommissionCallback;
import app.matter.DeviceRecord;
import app.matter.MatterCategory;
import app.matter.StatusListener;
import app.matter.SuccessCallback;

import com.galrenex.sdk.matter.api.MatterInfo;

import java.util.List;

/**
 * The Matter module as the rest of the app sees it, registered under this class in
 * ServiceManager.
 */
public interface MatterEventListener {
    void addDevice(MatterInfo info);

    void addDeviceBatch(List<MatterCategory> categories);

    void cacheValue(String productKey, String deviceName, int value);

    boolean isSupported();

    void addStatusListener(StatusListener listener);

    void removeStatusListener(StatusListener listener);

    void initialize(Context context, DeviceRecord record, CommissionCallback callback);

    boolean isDeviceOnline(String productKey, String deviceKey);

    void registerObserver(SuccessCallback callback);
}
