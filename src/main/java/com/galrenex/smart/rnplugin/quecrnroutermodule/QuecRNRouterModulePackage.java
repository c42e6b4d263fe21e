/*
 * Registers QuecRNRouterModule with React Native: each createNativeModules call builds a new
 * module bound to the given context, and the package supplies no view managers.
 */
package com.galrenex.smart.rnplugin.quecrnroutermodule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class QuecRNRouterModulePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {

        return Collections.singletonList(new QuecRNRouterModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The list is empty because this package adds no native UI components.
        return Collections.emptyList();
    }
}
