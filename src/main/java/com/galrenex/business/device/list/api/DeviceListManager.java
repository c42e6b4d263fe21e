/*
 * Exposes device-list features through a single lazily created instance that forwards each list
 * operation to a service implementation found in ServiceManager under a string key. It also builds
 * list fragments and opens screens through RouteManager route keys. The forwarded service is
 * looked up once and cached in a static field under the class lock, and later calls reuse it
 * whatever Context they pass. The fragment factories fall back to an empty Fragment carrying the
 * same arguments when the route yields no fragment, so callers never get null. The class extends
 * the same abstract base it delegates to, so it can stand in wherever that base type is expected.
 */
package com.galrenex.business.device.list.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.business.device.list.api.model.DeviceModel;

import app.iot.device.ConnectionState;
import app.iot.device.DeviceListEvent;
import app.route.RouteManager;
import service.locator.ServiceManager;

import java.io.Serializable;
import java.util.List;

public class DeviceListManager extends DeviceListServiceBase {
    /**
     * Must stay volatile for the double-checked locking in getInstance, so a thread that skips the
     * lock never sees a partly constructed instance.
     */
    private static volatile DeviceListManager instance;
    /**
     * Written and read only under the class lock in getService; it stays null until a lookup
     * succeeds, so a null lookup result is retried on the next call.
     */
    private static DeviceListServiceBase service;

    public static DeviceListManager getInstance() {
        if (instance == null) {
            synchronized (DeviceListManager.class) {
                if (instance == null) {
                    instance = new DeviceListManager();
                }
            }
        }
        return instance;
    }

    /**
     * The context is used only while nothing is cached; once a service is stored, every caller
     * gets it regardless of the context passed.
     */
    private static DeviceListServiceBase getService(Context context) {
        synchronized (DeviceListManager.class) {
            if (service == null) {
                // The cast throws ClassCastException if whatever is registered under this key is
                // not a DeviceListServiceBase.
                service = (DeviceListServiceBase) ServiceManager.getInstance().getService(context, "quec_device_list_service");
            }
            return service;
        }
    }

    public Fragment createMenuFragment(Context context, Bundle args, boolean open) {
        // A null bundle is replaced so putBoolean can run; a non-null bundle from the caller is
        // modified in place and keeps the flag afterwards.
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean("open_menu", open);
        Fragment fragment = createDeviceListFragment(context, args);
        // A missing route result still yields a usable fragment with the same arguments instead of
        // null.
        if (fragment == null) {
            fragment = new Fragment();
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Null family or room values are stored as null entries; the list fragment reads them under
     * these keys.
     */
    public Fragment createFamilyFragment(Context context, Serializable familyInfo, Serializable roomInfo, boolean isDefaultAllRoom) {
        Bundle args = new Bundle();
        args.putSerializable("key_family_info", familyInfo);
        args.putSerializable("key_room_info", roomInfo);
        args.putBoolean("key_family_all", isDefaultAllRoom);
        Fragment fragment = createDeviceListFragment(context, args);
        if (fragment == null) {
            fragment = new Fragment();
            fragment.setArguments(args);
        }
        return fragment;
    }

    public void openSearch(Context context, Serializable familyInfo) {
        Intent intent = new Intent();
        intent.putExtra("key_family_info", familyInfo);
        RouteManager.getInstance().navigateWithIntent(context, "quec_device_list_activity_search", intent);
    }

    /**
     * Always asks for the small card layout, since isBig is false.
     */
    public BaseQuickAdapter createAdapter(Context context) {
        return createDeviceAdapter(context, false);
    }

    public void openDeviceManager(Context context, Bundle args) {
        RouteManager.getInstance().navigate(context, "quec_device_list_device_manager", args);
    }

    public void openDeviceManagerForResult(Context context, Bundle args, int requestCode) {
        RouteManager.getInstance().navigateForResult(context, "quec_device_list_device_manager", args, requestCode);
    }

    public void openDefaultDeviceManager(@NonNull Context context) {
        openDeviceManager(context, new Bundle());
    }

    public Fragment createDeviceListFragment(Context context, Bundle bundle) {
        return RouteManager.getInstance().createFragment(context, "quec_device_list_fragment", bundle);
    }

    @Override
    public void queryDeviceList(List<DeviceModel> quecDevicesChild, boolean addCommonUsed, QuecCallback<List<DeviceModel>> callback) {
        getService(QuecBaseApp.getInstance()).queryDeviceList(quecDevicesChild, addCommonUsed, callback);
    }

    @Override
    @NonNull
    public ConnectionState createCardView(QuecDeviceModel device, boolean pressed) {
        return getService(QuecBaseApp.getInstance()).createCardView(device, pressed);
    }

    @Override
    public void prepareDevices(Context context) {
        getService(context).prepareDevices(context);
    }

    @Override
    public BaseQuickAdapter createDeviceAdapter(Context context, boolean isBig) {
        // Looks the service up on every call instead of using the cached field, with the same cast
        // rule as getService.
        return ((DeviceListServiceBase) ServiceManager.getInstance().getService(context, "quec_device_list_service"))
                .createDeviceAdapter(context, isBig);
    }

    @Override
    public void refreshDevices() {
        // Passes a null context, so this depends on the service already being cached or on the
        // lookup coping with null.
        getService(null).refreshDevices();
    }

    @Override
    public void onDeviceClick(Context context, DeviceModel device) {
        getService(context).onDeviceClick(context, device);
    }

    @Override
    public void addCallback(Context context, DeviceListEvent listener) {
        getService(context).addCallback(context, listener);
    }

    @Override
    public void removeCallback() {
        // The application instance serves as the context here and in release.
        getService(QuecBaseApp.getInstance()).removeCallback();
    }

    @Override
    public void release() {
        getService(QuecBaseApp.getInstance()).release();
    }
}
