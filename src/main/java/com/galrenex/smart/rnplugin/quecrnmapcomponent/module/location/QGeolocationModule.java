/*
 * Bridges location features to React Native. Coordinate conversion, distance and square-corner
 * calculations go straight to CoordinateTransform. Geocoding, reverse geocoding, options and
 * start/stop are dispatched to a Baidu, AMap or system location module, chosen by MapConfig's
 * current map type. Those provider modules are created only in initLocation, which MapConfig.init
 * calls after a map switch or start; until then the field for the current type is null. Instances
 * are cached per ReactApplicationContext in a static weak map: the constructor adds the entry and
 * invalidate removes it.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.module.location;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.geo.CoordinateTransform;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.R;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;

import app.location2.SystemLocationModule;
import app.location2.AmapLocationModule;
import app.location2.BaiduLocationModule;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class QGeolocationModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "QGeolocationModule";
    private WeakReference<ReactApplicationContext> reactContext;
    /**
     * Modules are keyed by context, and an entry is removed when its module is invalidated.
     */
    private static final Map<ReactApplicationContext, QGeolocationModule> instances = new WeakHashMap<>();

    /**
     * Synchronized on the class, as is the removal in invalidate. A miss constructs a new module,
     * and its constructor registers it, so the next call with the same context returns that
     * module.
     */
    public static synchronized QGeolocationModule getInstance(ReactApplicationContext context) {
        QGeolocationModule module = instances.get(context);
        return module == null ? new QGeolocationModule(context) : module;
    }

    private BaiduLocationModule baiduGeoLocation;
    private AmapLocationModule amapGeoLocation;
    private SystemLocationModule googleGeoLocation;

    public QGeolocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering here rather than in getInstance means any construction becomes the cached
        // entry for its context, replacing an earlier one.
        instances.put(reactContext, this);
    }

    @ReactMethod
    public void convertBD09ToGCJ02(double latitude, double longitude, Promise promise) {
        try {
            // JS passes latitude first but CoordinateTransform takes longitude first, so the
            // arguments are swapped here, as in every CoordinateTransform call in this class.
            promise.resolve(CoordinateTransform.bd09ToGcj02(longitude, latitude));
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void convertBD09ToWGS84(double latitude, double longitude, Promise promise) {
        try {
            promise.resolve(CoordinateTransform.bd09ToWgs84(longitude, latitude));
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void convertGCJ02ToBD09(double latitude, double longitude, Promise promise) {
        try {
            // The precise conversion is tried first. If it throws, the plain conversion resolves
            // instead, and the promise is rejected only when both throw. The first exception's
            // trace is printed either way.
            promise.resolve(CoordinateTransform.gcj02ToBd09Precise(longitude, latitude));
        } catch (Exception e) {
            try {
                promise.resolve(CoordinateTransform.gcj02ToBd09(longitude, latitude));
            } catch (Exception ex) {
                promise.reject(ex);
            }
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void convertGCJ02ToWGS84(double latitude, double longitude, Promise promise) {
        try {
            promise.resolve(CoordinateTransform.gcj02ToWgs84(longitude, latitude));
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void convertWGS84ToBD09(double latitude, double longitude, Promise promise) {
        try {
            // Same fallback as GCJ02 to BD09: fromCommon first, then wgs84ToBd09, rejecting only
            // if both throw.
            promise.resolve(CoordinateTransform.fromCommon(longitude, latitude));
        } catch (Exception e) {
            try {
                promise.resolve(CoordinateTransform.wgs84ToBd09(longitude, latitude));
            } catch (Exception ex) {
                promise.reject(ex);
            }
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void convertWGS84toGCJ02(double latitude, double longitude, Promise promise) {
        try {
            promise.resolve(CoordinateTransform.wgs84ToGcj02(longitude, latitude));
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    /**
     * @param city     在国外城市和地址
     * @param promise  回调数据
     */
    @ReactMethod
    public void geocode(String location, String city, Promise promise) {
        // Only Baidu and AMap are handled. For any other map type the promise is rejected.
        if (MapConfig.getInstance().getMapType() == MapConfig.MAP_TYPE_BAIDU) {
            baiduGeoLocation.geocode(location, city, promise);
        } else if (MapConfig.getInstance().getMapType() == MapConfig.MAP_TYPE_AMAP) {
            amapGeoLocation.geocode(location, city, promise);
        } else {
            promise.reject("E_UNSUPPORTED", "geocode is not supported for this map type");
        }
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constantsMap = new HashMap<>();
        // Numeric coordinate-type codes exported to JS; nothing in this class reads them back.
        constantsMap.put("BMK09LL", 1);
        constantsMap.put("BMK09MC", 2);
        constantsMap.put("GCJ02", 3);
        constantsMap.put("WGS84", 4);
        return constantsMap;
    }

    /**
     * 获取两点之间的实际距离
     *
     * @param latitude1    点1的纬度
     * @param longitude1   点1的经度
     * @param latitude2    点2的纬度
     * @param longitude2   点2的经度
     * @param currentPromise 实际距离,单位米
     */
    @ReactMethod
    public void getDistanceMeters(double latitude1, double longitude1, double latitude2, double longitude2, Promise currentPromise) {
        try {
            currentPromise.resolve(CoordinateTransform.distance(longitude1, latitude1, longitude2, latitude2));
        } catch (Exception e) {
            currentPromise.reject(e);
        }
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * get Square corner position by edge length
     *
     * @param latitude   中间点经纬度纬度
     * @param longitude  中间点经纬度经度
     * @param edgeLength 边界长度
     * @param promise    获取的位置点作为回调返回
     */
    @ReactMethod
    public void getSquareCornerLocations(double latitude, double longitude, double edgeLength, Promise promise) {
        try {
            // The centre is passed as longitude then latitude with the edge length unchanged, and
            // whatever diagonalPoints returns is resolved as is.
            promise.resolve(CoordinateTransform.diagonalPoints(longitude, latitude, edgeLength));
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    /**
     * Only the field for the given type is replaced and the others keep their previous objects;
     * any value outside the three codes leaves all three unchanged.
     */
    public void initLocation(int selectedMapType, ReactApplicationContext context) {
        if (selectedMapType == MapConfig.MAP_TYPE_BAIDU) {
            baiduGeoLocation = new BaiduLocationModule(context);
        } else if (selectedMapType == MapConfig.MAP_TYPE_GOOGLE) {
            googleGeoLocation = new SystemLocationModule(context);
        } else if (selectedMapType == MapConfig.MAP_TYPE_AMAP) {
            amapGeoLocation = new AmapLocationModule(context);
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        synchronized (QGeolocationModule.class) {
            // Dropping the entry makes the next getInstance for this context build a new module.
            instances.remove(getReactApplicationContext());
        }
        // Only the provider module that matches the map type at invalidation time is destroyed.
        // The null checks cover a provider for which initLocation never ran.
        switch (MapConfig.getInstance().getMapType()) {
            case MapConfig.MAP_TYPE_BAIDU:
                if (baiduGeoLocation != null) {
                    baiduGeoLocation.destroy();
                }
                break;
            case MapConfig.MAP_TYPE_GOOGLE:
                if (googleGeoLocation != null) {
                    googleGeoLocation.destroy();
                }
                break;
            case MapConfig.MAP_TYPE_AMAP:
                if (amapGeoLocation != null) {
                    amapGeoLocation.destroy();
                }
                break;
        }
    }

    /**
     * 逆地理编码
     *
     * @param lati    纬度
     * @param longi   经度
     * @param promise 回调位置信息
     */
    @ReactMethod
    public void reverseGeoCode(double lati, double longi, Promise promise) {
        // Unlike geocode, Google is handled here. A map type outside the three codes leaves the
        // promise neither resolved nor rejected.
        if (MapConfig.getInstance().getMapType() == MapConfig.MAP_TYPE_BAIDU) {
            baiduGeoLocation.reverseGeocode(lati, longi, promise);
        } else if (MapConfig.getInstance().getMapType() == MapConfig.MAP_TYPE_GOOGLE) {
            googleGeoLocation.reverseGeocode(lati, longi, promise);
        } else if (MapConfig.getInstance().getMapType() == MapConfig.MAP_TYPE_AMAP) {
            amapGeoLocation.reverseGeocode(lati, longi, promise);
        }
    }

    @ReactMethod
    public void setOptions(ReadableMap readableMap) {
        if (MapConfig.getInstance().getMapType() == MapConfig.MAP_TYPE_BAIDU) {
            baiduGeoLocation.updateOptions(readableMap);
        } else if (MapConfig.getInstance().getMapType() == MapConfig.MAP_TYPE_GOOGLE) {
            // For Google the whole options map goes to setScanSpan instead of an updateOptions
            // call.
            googleGeoLocation.setScanSpan(readableMap);
        } else if (MapConfig.getInstance().getMapType() == MapConfig.MAP_TYPE_AMAP) {
            amapGeoLocation.updateOptions(readableMap);
        }
    }

    @ReactMethod
    public void start() {
        // Without a current Activity nothing happens, since both the permission check and the
        // fallback UI need one.
        Activity context = getCurrentActivity();
        if (context != null) {
            // Only fine location permission is checked; when it is granted, the call is dispatched
            // by map type as in the other methods.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (MapConfig.getInstance().getMapType() == MapConfig.MAP_TYPE_BAIDU) {
                    baiduGeoLocation.startLocation();
                } else if (MapConfig.getInstance().getMapType() == MapConfig.MAP_TYPE_GOOGLE) {
                    googleGeoLocation.startUpdates();
                } else if (MapConfig.getInstance().getMapType() == MapConfig.MAP_TYPE_AMAP) {
                    amapGeoLocation.startLocation();
                }
            } else {
                // Without permission no system request is made here. An AppCompatActivity gets a
                // PermissionDialog, and any other Activity gets a short toast with the location
                // description string.
                if (context instanceof AppCompatActivity) {
                    DialogFragment dialogFragment = PermissionDialog.newInstance();
                    FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    dialogFragment.show(fragmentManager, "RNmapPermissionDialog");
                } else {
                    Toast.makeText(context, R.string.quec_user_location_description, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @ReactMethod
    public void stop() {
        // No permission or Activity check here; stopping relies only on the provider field for the
        // current map type having been created by initLocation.
        if (MapConfig.getInstance().getMapType() == MapConfig.MAP_TYPE_BAIDU) {
            baiduGeoLocation.stopLocation();
        } else if (MapConfig.getInstance().getMapType() == MapConfig.MAP_TYPE_GOOGLE) {
            googleGeoLocation.stopUpdates();
        } else if (MapConfig.getInstance().getMapType() == MapConfig.MAP_TYPE_AMAP) {
            amapGeoLocation.stopLocation();
        }
    }
}
