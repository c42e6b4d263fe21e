/*
 * Registers QuecRNLanguageModule with React Native, supplying that one native module and no view
 * managers.
 */
package com.galrenex.smart.rnplugin.quecrnlanguagemodule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class QuecRNLanguageModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call creates a new module bound to the context it is given.
        return Collections.singletonList(new QuecRNLanguageModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No custom views are provided.
        return Collections.emptyList();
    }
}
