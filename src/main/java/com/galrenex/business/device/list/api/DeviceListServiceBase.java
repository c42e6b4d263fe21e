/*
 * Defines the operations a device-list service must provide: querying, adapters, card state, click
 * handling and listener registration. It implements BaseCallback but supplies an empty init, so
 * subclasses need only the list operations. DeviceListManager extends this type and forwards each
 * abstract method to a concrete implementation.
 */
package com.galrenex.business.device.list.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.business.device.list.api.model.DeviceModel;

import app.iot.device.ConnectionState;
import app.iot.device.DeviceListEvent;
import provider.BaseCallback;

import java.util.List;

public abstract class DeviceListServiceBase implements BaseCallback {

    @Override
    public void init(@NonNull Context context) {

    }

    /**
     * Results come back through the callback rather than a return value, so callers must not
     * expect the list to be ready when this returns.
     */
    public abstract void queryDeviceList(List<DeviceModel> quecDevicesChild, boolean addCommonUsed, QuecCallback<List<DeviceModel>> callback);

    @NonNull
    public abstract ConnectionState createCardView(QuecDeviceModel device, boolean pressed);

    public abstract void prepareDevices(Context context);

    public abstract BaseQuickAdapter createDeviceAdapter(Context context, boolean isBig);

    public abstract void refreshDevices();

    public abstract void onDeviceClick(Context context, DeviceModel device);

    public abstract void addCallback(Context context, DeviceListEvent listener);

    /** Undoes addCallback: the devices' channels stop reporting to the list. */
    public abstract void removeCallback();


    public abstract void release();
}
