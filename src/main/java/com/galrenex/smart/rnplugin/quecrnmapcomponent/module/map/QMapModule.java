/*
 * Reports which external map apps are installed and opens one of them with a route, as a React
 * Native module. gotoRoutePlanning builds RouteParams from the JS options and checks that provider
 * and coordType are set. It then fills extraInfo from the current activity and hands off to one of
 * three builders, each of which assembles a URI string and starts an activity with it. The Baidu
 * builder passes coordinates through unchanged with a coord_type tag, while the Gaode and Google
 * builders first convert them with changeGaoDeLatLng. Both ReactMethods call getCurrentActivity(),
 * and any exception thrown inside their try blocks rejects the promise.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.module.map;

import app.geo.ApiKeyReader;
import app.geo.CoordinateTransform;
import app.geo.LatLng2;

import app.navigation.CoordType;
import app.navigation.MapProvider;
import app.navigation.RouteParams;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;

public class QMapModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "QMapModule";
    private final String BAIDU_MAP_PACKAGE_NAME = "com.baidu.BaiduMap";
    private final String GAODE_MAP_PACKAGE_NAME = "com.autonavi.minimap";
    private final String GOOGLE_MAP_PACKAGE_NAME = "com.google.android.apps.maps";

    public QMapModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Converts a point to GCJ-02: BD09 and WGS84 input go through CoordinateTransform, which takes
     * longitude before latitude and returns a map read by the "latitude" and "longitude" keys; any
     * other type, GCJ02 included, comes back unchanged.
     */
    private LatLng2 changeGaoDeLatLng(double lat, double lng, CoordType coordType) {
        if (CoordType.BD09.equals(coordType)) {
            ReadableMap bdll = CoordinateTransform.bd09ToGcj02(lng, lat);
            return new LatLng2(bdll.getDouble("latitude"), bdll.getDouble("longitude"));
        } else if (CoordType.WGS84.equals(coordType)) {
            ReadableMap gcjll = CoordinateTransform.wgs84ToGcj02(lng, lat);
            return new LatLng2(gcjll.getDouble("latitude"), gcjll.getDouble("longitude"));
        } else
            return new LatLng2(lat, lng);
    }

    /**
     * Rejects the promise and returns false at the first missing field, so the caller must not
     * settle that promise again; coordinates are not checked here and may be absent.
     */
    private boolean checkRoutePlanningData(RouteParams params, Promise promise) {
        if (params.getProvider() == null) {
            promise.reject(new IllegalArgumentException("type can not be null"));
            return false;
        }
        if (params.getCoordType() == null) {
            promise.reject(new IllegalArgumentException("coordType can not be null"));
            return false;
        }
        return true;
    }

    /**
     * Origin and destination are each added only when both latitude and longitude are present; a
     * non-empty name gives the form latlng:lat,lng|name:encoded-name, otherwise plain lat,lng.
     * Coordinates are sent unconverted, and coord_type tells the receiving app how to read them.
     */
    private void gotoBaiDuRoutePlanning(RouteParams params) {
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("baidumap://map/direction?" + "src=" + params.getExtraInfo());

        if (params.getOriginLatitude() != null && params.getOriginLongitude() != null) {
            if (params.getOrigin() != null && !params.getOrigin().isEmpty()) {
                stringBuffer.append("&origin=latlng:").append(params.getOriginLatitude()).append(",").append(params.getOriginLongitude()).append("|name:").append(Uri.encode(params.getOrigin()));
            } else {
                stringBuffer.append("&origin=").append(params.getOriginLatitude()).append(",").append(params.getOriginLongitude());
            }
        }

        if (params.getTargetLatitude() != null && params.getTargetLongitude() != null) {
            if (params.getTarget() != null && !params.getTarget().isEmpty()) {
                stringBuffer.append("&destination=latlng:").append(params.getTargetLatitude()).append(",").append(params.getTargetLongitude()).append("|name:").append(Uri.encode(params.getTarget()));
            } else {
                stringBuffer.append("&destination=").append(params.getTargetLatitude()).append(",").append(params.getTargetLongitude());
            }
        }

        // The key is always written; a coordinate type matching none of the three branches below
        // leaves its value empty.
        stringBuffer.append("&coord_type=");

        if (params.getCoordType() == CoordType.BD09) {
            stringBuffer.append("bd09ll");
        } else if (params.getCoordType() == CoordType.GCJ02) {
            stringBuffer.append("gcj02");
        } else if (params.getCoordType() == CoordType.WGS84) {
            stringBuffer.append("wgs84");
        }
        // Baidu receives the mode's own Baidu code, not the numeric id used in the Gaode URI.
        if (params.getMode() != null) {
            stringBuffer.append("&mode=").append(params.getMode().getBaiDuMode());
        }

        // The intent carries only the URI, with no action or target package set.
        Intent intent = new Intent();
        intent.setData(Uri.parse(stringBuffer.toString()));
        getCurrentActivity().startActivity(intent);
    }

    /**
     * sourceApplication is the app name that gotoRoutePlanning resolved, and dev is fixed at 0.
     * Points are converted to GCJ-02 before writing, so a WGS84 origin is written to slat and slon
     * as its GCJ-02 equivalent; a name is added only when the matching coordinates are present.
     */
    private void gotoGaoDeRoutePlanning(RouteParams params) {
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("amapuri://route/plan/?sourceApplication=")
                .append(params.getExtraInfo())
                .append("&dev=")
                .append(0);

        if (params.getOriginLatitude() != null && params.getOriginLongitude() != null) {
            LatLng2 latLng = changeGaoDeLatLng(params.getOriginLatitude(), params.getOriginLongitude(), params.getCoordType());
            stringBuffer.append("&slat=").append(latLng.latitude).append("&slon=").append(latLng.longitude);
            if (params.getOrigin() != null && !params.getOrigin().isEmpty()) {
                stringBuffer.append("&sname=").append(Uri.encode(params.getOrigin()));
            }
        }

        if (params.getTargetLatitude() != null && params.getTargetLongitude() != null) {
            LatLng2 latLng = changeGaoDeLatLng(params.getTargetLatitude(), params.getTargetLongitude(), params.getCoordType());
            stringBuffer.append("&dlat=").append(latLng.latitude).append("&dlon=").append(latLng.longitude);
            if (params.getTarget() != null && !params.getTarget().isEmpty()) {
                stringBuffer.append("&dname=").append(Uri.encode(params.getTarget()));
            }
        }

        // t takes the mode's numeric id and rideType takes the ride type's Gaode code; each is
        // omitted when null.
        if (params.getMode() != null) {
            stringBuffer.append("&t=").append(params.getMode().getId());
        }
        if (params.getRideType() != null) {
            stringBuffer.append("&rideType=").append(params.getRideType().getGaoDeType());
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(stringBuffer.toString()));
        getCurrentActivity().startActivity(intent);
    }

    private void gotoGoogleRoutePlanning(RouteParams params) {

        StringBuffer sb = new StringBuffer();
        sb.append("https://www.google.com/maps/dir/?api=1");

        if (params.getOriginLatitude() != null && params.getOriginLongitude() != null) {
            // This uses the same conversion as Gaode, so BD09 or WGS84 input reaches Google as
            // GCJ-02 values.
            LatLng2 latLng = changeGaoDeLatLng(params.getOriginLatitude(), params.getOriginLongitude(), params.getCoordType());
            sb.append("&origin=").append(latLng.latitude).append(",").append(latLng.longitude);

        }

        if (params.getTargetLatitude() != null && params.getTargetLongitude() != null) {
            LatLng2 latLng = changeGaoDeLatLng(params.getTargetLatitude(), params.getTargetLongitude(), params.getCoordType());
            sb.append("&destination=").append(latLng.latitude).append(",").append(latLng.longitude);
        }

        if (params.getMode() != null) {
            // The mode object itself is appended, so its string form is what appears as
            // travelmode.
            sb.append("&travelmode=").append(params.getMode());
        }

        Uri gmmIntentUri = Uri.parse(sb.toString());
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

        // setPackage limits resolution of this ACTION_VIEW intent to the Google Maps package.
        mapIntent.setPackage(GOOGLE_MAP_PACKAGE_NAME);
        getCurrentActivity().startActivity(mapIntent);
    }

    @Override
    @NonNull
    public String getName() {
        return MODULE_NAME;
    }


    /**
     * Map type 1 or 3 checks Baidu and Gaode and pushes their provider ids in that order; type 2
     * checks only Google; any other type resolves an empty array.
     */
    @ReactMethod
    public void getInstalledMapApps(Promise promise) {
        try {
            WritableArray mapList = Arguments.createArray();
            if (MapConfig.getInstance(getReactApplicationContext()).getMapType() == 1 ||
                    MapConfig.getInstance(getReactApplicationContext()).getMapType() == 3) {
                boolean isInstalledBaidu = ApiKeyReader.isAppInstalled(getCurrentActivity(), BAIDU_MAP_PACKAGE_NAME);
                boolean isInstalledGoDe = ApiKeyReader.isAppInstalled(getCurrentActivity(), GAODE_MAP_PACKAGE_NAME);
                if (isInstalledBaidu) {
                    mapList.pushInt(MapProvider.BAIDU.getId());
                }
                if (isInstalledGoDe) {
                    mapList.pushInt(MapProvider.GAODE.getId());
                }
            } else if (MapConfig.getInstance(getReactApplicationContext()).getMapType() == 2) {
                boolean isInstalledGoogle = ApiKeyReader.isAppInstalled(getCurrentActivity(), GOOGLE_MAP_PACKAGE_NAME);
                if (isInstalledGoogle) {
                    mapList.pushInt(MapProvider.GOOGLE.getId());
                }
            }
            promise.resolve(mapList);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    /**
     * When the check fails, the promise is already rejected and nothing else runs. Otherwise
     * "success" is resolved once the chosen builder returns, and also when the provider matches
     * none of the three branches, in which case no app is opened.
     */
    @ReactMethod
    public void gotoRoutePlanning(ReadableMap options, Promise promise) {
        try {
            RouteParams params = new RouteParams(options);
            if (checkRoutePlanningData(params, promise)) {
                if (params.getProvider() == MapProvider.BAIDU) {
                    // Baidu's src is "andr." plus the package name, for example
                    // "andr.com.example.app".
                    params.setExtraInfo("andr." + getCurrentActivity().getPackageName());
                    gotoBaiDuRoutePlanning(params);
                } else if (params.getProvider() == MapProvider.GAODE) {
                    // The app name comes from the label resource if its id is nonzero, else from
                    // nonLocalizedLabel, else it is empty. An empty result falls back to the name
                    // field from PackageManager. NameNotFoundException is only printed, so appName
                    // keeps the value it had before the lookup.
                    ApplicationInfo info = getCurrentActivity().getApplicationInfo();
                    String appName = "";
                    try {
                        int labelRes = info.labelRes;
                        appName = labelRes != 0 ? getCurrentActivity().getString(labelRes)
                                : (info.nonLocalizedLabel != null ? info.nonLocalizedLabel.toString() : "");
                        if (appName.isEmpty()) {
                            PackageManager packageManager = getCurrentActivity().getPackageManager();
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getCurrentActivity().getPackageName(), PackageManager.GET_META_DATA);
                            appName = applicationInfo.name;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    params.setExtraInfo(appName);
                    gotoGaoDeRoutePlanning(params);
                } else if (params.getProvider() == MapProvider.GOOGLE) {
                    gotoGoogleRoutePlanning(params);
                }
                promise.resolve("success");
            }
        } catch (Exception e) {
            promise.reject(e);
        }
    }
}
