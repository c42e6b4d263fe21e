/*
 * Registers the device bridge with React Native: each time the host builds native modules it gets
 * a single new QuecRNDeviceModule bound to the given context, and no view managers.
 */
package com.galrenex.smart.rnplugin.quecrndevicemodule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * rn 插件的
 */
public class QuecRNDeviceModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new QuecRNDeviceModule(reactContext));//设备
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
