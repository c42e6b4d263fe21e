/*
 * Chooses which Matter module React Native receives: the registered MatterEventListener service
 * decides between the full QuecRNMatterModule and the empty fallback, and the package adds no view
 * managers.
 */
package com.galrenex.smart.rnplugin.quecrnmattermodule;

import androidx.annotation.NonNull;

import service.MatterEventListener;
import registry.ServiceRegistry;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class QuecRNMatterModulePackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // The lookup result is dereferenced at once, so a MatterEventListener must be registered
        // before React creates native modules.
        MatterEventListener matterEventListener = ServiceRegistry.getService(MatterEventListener.class);
        if(matterEventListener.isSupported()){
            return Collections.<NativeModule>singletonList(new QuecRNMatterModule(reactContext));
        }else {
            return Collections.<NativeModule>singletonList(new QuecRNMatterEmptyModule(reactContext));
        }
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
