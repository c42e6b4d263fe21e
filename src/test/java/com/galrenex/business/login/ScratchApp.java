package com.galrenex.business.login;

import android.app.Application;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.QuecOemConfigManager;
import com.hm.lifecycle.api.ApplicationLifecycleManager;

import app.common.AppConfigHelper;
import KeyValueStore.PreferenceHelper;

/** A short start (config, preferences, lifecycle registers) for the tests whose robolectric.properties name it; the login tests run on GalrenexApplication. */
public class ScratchApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
        QuecBaseApp.setContext(this);
        PreferenceHelper.getInstance().init(this);
        QuecOemConfigManager.INSTANCE.parseAssetConfigFile("config/app_config.yml");
        AppConfigHelper.INSTANCE.applyNetworkConfig(QuecOemAppConfig.INSTANCE.getNetwork().getEurope());
        ApplicationLifecycleManager.init();
        ApplicationLifecycleManager.onCreate(this);
        } catch (Exception e) { throw new RuntimeException(e); }
    }
}
