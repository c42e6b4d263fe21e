/*
 * Hands React Native six native modules for business panels. Each module is created again with the
 * same React context on every createNativeModules call, and the package supplies no view managers.
 */
package com.galrenex.smart.rnplugin.quecrnbusinesspanelmodule;

import com.business.lrp.UserPlaceModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.galrenex.oss.RNQuecAppAdvancedOssModule;
import com.galrenex.sdk.devicegroup.RNSdkDeviceGroupModule;
import com.galrenex.sdk.evtemex.RNSdkEvteMexModule;
import com.galrenex.sdk.replaytrack.RNQuecSdkReplayTrackModule;
import com.galrenex.ui.RNQuecAppBasicUiModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The modules business panels (panels opened by panel id rather than for one device) call: the
 * app-level account, family, OSS and settings bridges that no other package registers.
 */
public class QuecRNBusinessPanelModulePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList gives a fixed-size list, so adding or removing entries throws
        // UnsupportedOperationException. The explicit type argument makes the result a
        // List<NativeModule> rather than a list of the modules' common subtype.
        return Arrays.<NativeModule>asList(
                new UserPlaceModule(reactContext),
                new RNQuecAppAdvancedOssModule(reactContext),
                new RNQuecAppBasicUiModule(reactContext),
                new RNSdkDeviceGroupModule(reactContext),
                new RNSdkEvteMexModule(reactContext),
                new RNQuecSdkReplayTrackModule(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
