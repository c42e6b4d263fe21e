/*
 * Registers this plugin's native pieces with React Native. createNativeModules builds four
 * modules, each handed the ReactApplicationContext. createViewManagers builds nine view managers,
 * all with no-argument constructors. React Native calls both methods once the package is added to
 * the host app's package list, then exposes each module and manager to JavaScript under the name
 * it reports.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.QArcManager;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.QCirCleManager;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.QHeatmapViewManager;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.QMarkerInfoWindowManager;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.QMarkerManager;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.QPolygonManager;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.QPolylineManager;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.QTrajectoryViewManager;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview.RCTMapViewManager;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.location.QGeolocationModule;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.map.QMapModule;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.search.QMapSearchModule;

import java.util.Arrays;
import java.util.List;

/**
 * Holds no state, so repeated calls to either method are independent of each other.
 */
public class QuecRNMapComponentPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The type witness fixes the list's element type to NativeModule so it matches the return
        // type. Arrays.asList gives a fixed-size list, and each call builds a fresh instance of
        // every module.
        return Arrays.<NativeModule>asList(
                new QGeolocationModule(reactContext),
                new QMapSearchModule(reactContext),
                new MapConfig(reactContext),
                new QMapModule(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Entries are typed as raw ViewManager, so managers of different view types can share one
        // list. JavaScript reaches each manager by its reported name, not by its position here.
        return Arrays.<ViewManager>asList(
                new RCTMapViewManager(),
                new QMarkerManager(),
                new QArcManager(),
                new QCirCleManager(),
                new QPolygonManager(),
                new QPolylineManager(),
                new QMarkerInfoWindowManager(),
                new QTrajectoryViewManager(),
                new QHeatmapViewManager()
        );
    }
}
