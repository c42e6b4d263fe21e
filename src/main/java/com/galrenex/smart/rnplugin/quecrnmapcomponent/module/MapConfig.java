/*
 * Exposes map-provider selection to React Native as the "MapConfig" module. The chosen provider
 * code is stored in and read from a MapConfig2 object. Each switch or start runs init, which
 * initializes the matching map SDK at most once per provider and then has the search and
 * geolocation modules set up for the current provider. The most recently constructed module is
 * kept in a static field so other classes can read the map type and the coordinate system string.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.module;

import app.geo.ApiKeyReader;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import mapconfig.MapConfig2;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.libraries.places.api.Places;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.location.QGeolocationModule;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.search.QMapSearchModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 地图配置，一些公用的地图，在这里配置。
 */
public class MapConfig extends ReactContextBaseJavaModule {

    public static final int MAP_TYPE_BAIDU = 1;
    public static final int MAP_TYPE_GOOGLE = 2;
    public static final int MAP_TYPE_AMAP = 3;

    public static final String COORDINATE_BD09 = "BD09";
    public static final String COORDINATE_GCJ02 = "GCJ02";
    public static final String COORDINATE_WGS84 = "WGS84";

    /**
     * Static and shared by every instance, starting as WGS84; setCoordinateType overwrites it with
     * whatever string JS passes, unchecked against the three constants.
     */
    private static String coordinateType = COORDINATE_WGS84;
    private final MapConfig2 nativeInstance;
    private static volatile MapConfig instance = null;
    private static final String MODULE_NAME = "MapConfig";
    /**
     * Tracks which providers' SDKs this instance has already initialized; only true is ever
     * stored, so a missing key means that provider is not yet done.
     */
    private final Map<Integer, Boolean> saveInstallMap = new HashMap<>();

    private static final String GOOGLE_PLACE_KEY = "com.google.android.place.API_KEY";

    public MapConfig(ReactApplicationContext context) {
        super(context);
        nativeInstance = MapConfig2.create(context.getApplicationContext());
        // Each construction replaces the static instance, so getInstance returns the most recently
        // created module.
        instance = this;
    }

    public static String getCoordinateType() {
        return coordinateType;
    }


    /**
     * The context argument is not used; both overloads return the same static field, which is null
     * until a MapConfig has been constructed.
     */
    public static MapConfig getInstance(ReactApplicationContext context) {
        return instance;
    }

    public static MapConfig getInstance() {
        return instance;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Built from the MapConfig2 value at the moment constants are requested, so a later
        // setMapType is not reflected here; the getMapType promise method gives the current value.
        Map<String, Object> constants = new HashMap<>();
        constants.put("maptype", getMapType());
        return constants;
    }

    @ReactMethod
    public void getMapType(Promise promise) {
        promise.resolve(getMapType());
    }


    public int getMapType() {
        return nativeInstance.getMapType();
    }


    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @MainThread
    protected void init(int selectedMapType, ReactApplicationContext context) {
        // An already-initialized provider skips its SDK setup but still has search and location
        // rebuilt. For example, switching Baidu, then Google, then Baidu re-runs only those two
        // module setups on the second Baidu.
        if (null != saveInstallMap.get(selectedMapType)) {
            QMapSearchModule.getInstance(context).initSearch(getMapType(), context);
            QGeolocationModule.getInstance(context).initLocation(getMapType(), context);
            return;
        }

        if (selectedMapType == MAP_TYPE_BAIDU) {
            SDKInitializer.initialize(context.getApplicationContext());
            saveInstallMap.put(MAP_TYPE_BAIDU, true);
        } else if (selectedMapType == MAP_TYPE_GOOGLE) {
            saveInstallMap.put(MAP_TYPE_GOOGLE, true);
            MapsInitializer.initialize(context.getApplicationContext());
            // The Places key is read from app metadata under GOOGLE_PLACE_KEY.
            String googleMapsKey = ApiKeyReader.getApiKey(context, GOOGLE_PLACE_KEY);
            Places.initialize(context, googleMapsKey);
        } else if (selectedMapType == MAP_TYPE_AMAP) {
            saveInstallMap.put(MAP_TYPE_AMAP, true);
            // Both AMap privacy flags (shown and agreed) are set to true here, with no user prompt
            // in this code.
            com.amap.api.maps.MapsInitializer.updatePrivacyShow(context.getApplicationContext(), true, true);
            com.amap.api.maps.MapsInitializer.updatePrivacyAgree(context.getApplicationContext(), true);
        }
        // Both module setups use the type MapConfig2 now reports; every caller in this file passes
        // that same value as selectedMapType.
        QMapSearchModule.getInstance(context).initSearch(getMapType(), context);
        QGeolocationModule.getInstance(context).initLocation(getMapType(), context);
    }

    @ReactMethod
    public void initGoogleSearchPosition() {
        // Sets up Places and Google search whatever the current map type is, without touching the
        // Maps SDK or saveInstallMap.
        ReactApplicationContext context = getReactApplicationContext();
        String googleMapsKey = ApiKeyReader.getApiKey(context, GOOGLE_PLACE_KEY);
        Places.initialize(context, googleMapsKey);
        QMapSearchModule.getInstance(context).initSearch(MAP_TYPE_GOOGLE, context);
    }

    /**
     * 此方法只用来处理地理定位与坐标体系
     *
     * @param coordinateType 坐标体系
     */
    @ReactMethod
    public void setCoordinateType(String coordinateType) {
        MapConfig.coordinateType = coordinateType;
    }

    /**
     * 在这里处理APP切换地图的操作
     */
    @ReactMethod
    public void setMapType(int newMapType) {
        // The provider is stored first so that init, through getMapType, sees the new value.
        nativeInstance.setProvider(newMapType);
        init(getMapType(), getReactApplicationContext());
    }

    @ReactMethod
    public void startMap() {
        // Uses the stored provider; repeated calls only redo search and location setup once the
        // SDK is marked in saveInstallMap.
        init(getMapType(), getReactApplicationContext());
    }

}
