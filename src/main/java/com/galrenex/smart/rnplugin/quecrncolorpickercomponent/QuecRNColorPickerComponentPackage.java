/*
 * Supplies React Native with this package's single view manager, the arc colour picker, and no
 * native modules.
 */
package com.galrenex.smart.rnplugin.quecrncolorpickercomponent;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.galrenex.smart.rnplugin.quecrncolorpickercomponent.view.RNQuecArcColorPickerManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the QuecArcColorPicker view; the package has no native modules.
 */
public class QuecRNColorPickerComponentPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // An immutable empty list, so nothing in this package is callable from JS as a module.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A new manager on each call, in a one-element list that cannot be changed.
        return Collections.singletonList(new RNQuecArcColorPickerManager());
    }
}
