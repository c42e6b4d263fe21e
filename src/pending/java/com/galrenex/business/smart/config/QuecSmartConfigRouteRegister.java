package com.galrenex.business.smart.config;

import app.lifecycle.AppLifecycleListener;
import app.route.RouteManager;
import app.smartconfig.SmartConfigManager;
import app.brirovex.AppModuleLoader;

import android.app.Application;
import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;
import com.galrenex.app.blesdk.v2.log.LogManager;
import com.galrenex.app.device.utils.DeviceServiceManager;
import com.galrenex.business.smart.config.device.add.DeviceAddActivity;
import com.galrenex.business.smart.config.device.config.HandConfigActivity;
import com.galrenex.business.smart.config.device.matter.DeviceSearchMatterActivity;
import com.galrenex.business.smart.config.device.product.QuecSelectProductActivity;
import com.galrenex.business.smart.config.device.search.DeviceSearchActivity;
import com.galrenex.sdk.smart.config.manager.ConfigSettings;

@AppLifecycle
public class QuecSmartConfigRouteRegister implements AppLifecycleListener {

    /**
     * Registers the routes before the services start. Every call repeats all of these
     * registrations.
     */
    private void init(Context context) {
        RouteManager.getInstance().registerActivity("quec_smart_configACTIVITY_SEARCH_HAND", HandConfigActivity.class);
        RouteManager.getInstance().registerActivity("quec_smart_configACTIVITY_SEARCH", DeviceSearchActivity.class);
        RouteManager.getInstance().registerActivity("quec_smart_configactivity_device_add", DeviceAddActivity.class);
        RouteManager.getInstance().registerActivity("quec_smart_configactivity_matter_device_add", DeviceSearchMatterActivity.class);
        RouteManager.getInstance().registerActivity("quec_smart_configactivity_select_product", QuecSelectProductActivity.class);
        // Uses the application context because DeviceServiceManager takes an Application, and only
        // that context can be cast to it.
        DeviceServiceManager.getInstance().init((Application) context.getApplicationContext());
        AppModuleLoader.getInstance().init(context);
        SmartConfigManager.getInstance().setDelegate(SmartConfigImpl.INSTANCE);
        SmartConfigTrackingRelay.INSTANCE.registerListeners();
        // Logging is switched on unconditionally, whatever the build type.
        ConfigSettings.INSTANCE.setLogEnabled(true);
        LogManager.INSTANCE.initialize();
    }

    @Override
    public void onCreate(Context context) {
        init(context);
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public int getPriority() {
        return 5;
    }
}
