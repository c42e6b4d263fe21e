/*
 * Registers the status bar module with a React Native host: each call creates one new
 * QuecRNStatusBarModule bound to the given context and contributes no view managers.
 */
package com.galrenex.smart.rnplugin.quecrnstatusbarmodule;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class QuecRNStatusBarModulePackage implements ReactPackage {
  @NonNull
  @Override
  public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
    // The singleton list holds exactly one module and cannot be added to later.
    return Collections.singletonList(new QuecRNStatusBarModule(reactContext));
  }
  @NonNull
  @Override
  public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
