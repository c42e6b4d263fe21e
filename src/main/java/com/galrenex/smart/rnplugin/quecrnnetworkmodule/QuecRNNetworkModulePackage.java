/*
 * Registers the network module with React Native; each createNativeModules call builds a new
 * QuecRNNetworkModule for the given context, which also subscribes to network changes, and no view
 * managers are supplied.
 */
package com.galrenex.smart.rnplugin.quecrnnetworkmodule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class QuecRNNetworkModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule> singletonList(new QuecRNNetworkModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
