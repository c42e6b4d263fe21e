/*
 * Exposes one native module to React Native: each call to createNativeModules builds a new
 * QuecRNAddValuesPushModule bound to the given context.
 */
package com.galrenex.smart.rnplugin.quecrnaddvaluespushmodule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers QuecRNAddValuesPushModule as the package's only native module; no views.
 */
public class QuecRNAddValuesPushModulePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // singletonList is immutable, so the returned list cannot be added to, and each call
        // creates a new module.
        return Collections.singletonList(new QuecRNAddValuesPushModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
