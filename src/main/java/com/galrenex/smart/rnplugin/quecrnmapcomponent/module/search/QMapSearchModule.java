/*
 * Forwards place-search calls from JavaScript to a Baidu, Google or Amap search backend, chosen on
 * each call by comparing MapConfig's map type with 1, 2 and 3. initSearch creates only the backend
 * for the type it is given, and every other backend field stays null until its own initSearch
 * call. The search methods therefore rely on initSearch having created the backend that the
 * current map type selects. Modules are registered per React context in a static weak map so
 * getInstance can return an existing one.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.module.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import mapsearch.AmapSearch;
import mapsearch.BaiduSearch;
import mapsearch.GoogleSearch;

public class QMapSearchModule extends ReactContextBaseJavaModule {

    private BaiduSearch baiduMapSearch;
    private AmapSearch amapMapSearch;
    private GoogleSearch googleMapSearch;
    /**
     * Keys are held weakly by WeakHashMap and values through WeakReference, so this map keeps
     * neither the context nor the module alive.
     */
    private static final Map<ReactApplicationContext, WeakReference<QMapSearchModule>> instances =
            new WeakHashMap<>();
    private static final String MODULE_NAME = "QMapSearchModule";

    public QMapSearchModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        // A later module built for the same context replaces the earlier entry.
        instances.put(reactContext, new WeakReference<>(this));
    }

    /**
     * Returns the registered module while it is still reachable; otherwise builds a new one, whose
     * constructor registers it for the context.
     */
    public static synchronized QMapSearchModule getInstance(ReactApplicationContext context) {
        WeakReference<QMapSearchModule> ref = instances.get(context);
        QMapSearchModule instance = ref == null ? null : ref.get();
        return instance == null ? new QMapSearchModule(context) : instance;
    }

    /**
     * 获取当前Module名字
     */
    @NonNull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Only the matching field is assigned, so calling again with another type leaves the earlier
     * backend in place, and calling with the same type replaces it.
     */
    public void initSearch(int mapType, ReactApplicationContext reactApplicationContext) {
        if (mapType == MapConfig.MAP_TYPE_BAIDU) {
            baiduMapSearch = new BaiduSearch(reactApplicationContext);
        } else if (mapType == MapConfig.MAP_TYPE_GOOGLE) {
            googleMapSearch = new GoogleSearch(reactApplicationContext);
        } else if (mapType == MapConfig.MAP_TYPE_AMAP) {
            amapMapSearch = new AmapSearch(reactApplicationContext);
        }
    }

    /**
     * 主动释放由requestSuggestion申请的资源
     */
    @ReactMethod
    public void sugSearchDestroy() {
        // Only type 1 has suggestion cleanup here; other types do nothing.
        if(MapConfig.getInstance().getMapType() == 1) {
            baiduMapSearch.destroySuggestion();
        }
    }


    /**
     * searchInCity
     */
    @ReactMethod
    public void searchInCity(String keyword, String city, int page, final Promise promise) {
        // Only types 1 and 3 are handled; under any other type the promise is neither resolved nor
        // rejected.
        if(MapConfig.getInstance().getMapType() == 1) {
            baiduMapSearch.searchInCity(keyword, city, page, promise);
        }else if(MapConfig.getInstance().getMapType() == 3){
            amapMapSearch.searchInCity(keyword, city, page, promise);
        }
    }

    /**
     * poi检索取消/释放
     */
    @ReactMethod
    public void poiSearchDestroy() {
        // As with sugSearchDestroy, this is a no-op unless the type is 1.
        if(MapConfig.getInstance().getMapType() == 1) {
            baiduMapSearch.destroyPoi();
        }
    }

    /**
     * 在给定的范围内搜索
     */
    @ReactMethod
    public void searchNearby(ReadableMap params, final Promise promise) {
        // Google (type 2) has no nearby search here, so its promise is left unsettled.
        if(MapConfig.getInstance().getMapType() == 1) {
            baiduMapSearch.searchNearby(params, promise);
        }else if(MapConfig.getInstance().getMapType() == 3){
            amapMapSearch.searchNearby(params, promise);
        }
    }

    /**
     * requestSuggestion
     */
    @ReactMethod
    public void requestSuggestionWithOrigin(String key, String city, ReadableMap origin, final Promise promise) {
        // origin is passed through as given; requestSuggestion below is the same path with a null
        // origin.
        if(MapConfig.getInstance().getMapType() == 1) {
            baiduMapSearch.suggest(key, city, origin, promise);
        }else if(MapConfig.getInstance().getMapType() == 2){
            googleMapSearch.suggest(key, city, origin, promise);
        }else if(MapConfig.getInstance().getMapType() == 3){
            amapMapSearch.suggest(key, city, origin, promise);
        }
    }

    @ReactMethod
    public void requestSuggestion(String key, String city, final Promise promise) {
        if(MapConfig.getInstance().getMapType() == 1) {
            baiduMapSearch.suggest(key, city, null, promise);
        }else if(MapConfig.getInstance().getMapType() == 2){
            googleMapSearch.suggest(key, city, null, promise);
        }else if(MapConfig.getInstance().getMapType() == 3){
            amapMapSearch.suggest(key, city, null, promise);
        }
    }

    @ReactMethod
    public void getGooglePoiDetail(String key, final Promise promise) {
        // Only type 2 reaches the Google backend; under any other type the promise is never
        // settled.
        if(MapConfig.getInstance().getMapType() == 2) {
            googleMapSearch.getPoiDetail(key, promise);
        }
    }
}
