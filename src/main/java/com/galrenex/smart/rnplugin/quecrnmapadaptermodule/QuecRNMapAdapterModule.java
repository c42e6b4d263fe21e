/*
 * Lets JavaScript find which of four map apps are installed, then open one for navigation or on
 * its app store page. Each app is known by a schema id, and schemaToPackage and schemaToUrl turn
 * that id into an Android package name or a launch URL. availableMapSchemas reports ids for
 * installed packages, jumpToMapAndNavigate starts the chosen app with an intent, and
 * jumpToMapInstallPage opens a market listing. The schema strings must match across all of these
 * methods.
 */
package com.galrenex.smart.rnplugin.quecrnmapadaptermodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = QuecRNMapAdapterModule.NAME)
public class QuecRNMapAdapterModule extends ReactContextBaseJavaModule {
    public static final String NAME = "QuecRNMapAdapterModule";

    public QuecRNMapAdapterModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Schema id for Google Maps, and also the value schemaToUrl returns for it, since that app is
     * launched with its own navigation URI.
     */
    private static final String MAP_TYPE_GOOGLE = "comgooglemaps";

    @ReactMethod
    public void availableMapSchemas(Promise promise) {
        // Ids are pushed in a fixed order (comgooglemaps, baidumap, androidamap, qqmap), and any
        // app not found is left out, so the array may be empty.
        WritableArray saveInfoArray = Arguments.createArray();
        if (isAppInstalled(getReactApplicationContext(), "com.google.android.apps.maps")) {
//            判断是否安装google地图
            saveInfoArray.pushString(MAP_TYPE_GOOGLE);
        }
        if (isAppInstalled(getReactApplicationContext(), "com.baidu.BaiduMap")) {
//            判断是否安装百度地图
            saveInfoArray.pushString("baidumap");
        }
        if (isAppInstalled(getReactApplicationContext(), "com.autonavi.minimap")) {
//            判断是否安装高德地图
            saveInfoArray.pushString("androidamap");
        }
        if (isAppInstalled(getReactApplicationContext(), "com.tencent.map")) {
//            判断是否安装腾讯地图
            saveInfoArray.pushString("qqmap");
        }
        promise.resolve(saveInfoArray);
    }

    /**
     * Despite its name, uri holds a package name. The intent carries only that package, and the
     * result is true when the package manager resolves an activity for it.
     */
    public boolean isAppInstalled(Context context, String uri) {
        Intent intent = new Intent();
        intent.setPackage(uri);
        PackageManager pm = context.getPackageManager();
        return intent.resolveActivity(pm) != null;
    }

    @ReactMethod
    public void jumpToMapAndNavigate(String schemasName, double lat, double lon, String name, Promise promise) {
        // A null or empty schema rejects with "-1" before any intent is built.
        if (TextUtils.isEmpty(schemasName)) {
            promise.reject("-1", "schema参数为空");
            return;
        }
        String minimap_schemas = schemaToUrl(schemasName, lat, lon, name);
        if (schemasName.equals(MAP_TYPE_GOOGLE)) {
            // Google Maps gets a navigation URI aimed at lat,lon and is pinned to its package with
            // setPackage.
            Uri uri = Uri.parse("google.navigation:q=" +
                    lat + "," + lon + "&mode=b");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.google.android.apps.maps");
            getReactApplicationContext().startActivity(intent);
        } else {
            // No package is set here, so Android picks whichever app handles the scheme of the URL
            // from schemaToUrl.
            Intent intent = new Intent();
            intent.setData(Uri.parse(minimap_schemas));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getReactApplicationContext().startActivity(intent);
        }

        // Resolves with 0 once the intent is sent, which says nothing about whether navigation
        // later succeeds in the other app.
        promise.resolve(0);
    }

    @ReactMethod
    public void jumpToMapInstallPage(String schemasName, Promise promise) {
        String packageName = schemaToPackage(schemasName);
        if (!packageName.equals("")) {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(getReactApplicationContext().getPackageManager()) != null) {
                getReactApplicationContext().startActivity(intent);
                promise.resolve(0);
            } else {//没有应用市场
                Log.i("mapintall", "没有应用商店");
                promise.reject("-1", "没有应用商店");
            }
        }

    }

    /**
     * Maps each schema id to the package checked in availableMapSchemas, and unknown ids give an
     * empty string. These pairs must stay in step with that method.
     */
    public String schemaToPackage(String type) {
        switch (type) {
            case "comgooglemaps":
                return "com.google.android.apps.maps";
            case "baidumap":
                return "com.baidu.BaiduMap";
            case "androidamap":
                return "com.autonavi.minimap";
            case "qqmap":
                return "com.tencent.map";
            default:
                return "";
        }
    }

    /**
     * Builds the deep link for the chosen app from the destination coordinates and name. The name
     * goes through Uri.encode, so spaces and reserved characters are percent-encoded. Unknown ids
     * give an empty string.
     */
    public String schemaToUrl(String type, Double lat, Double lon, String name) {
        switch (type) {
            case MAP_TYPE_GOOGLE:
                return MAP_TYPE_GOOGLE;
            case "baidumap":
                return "baidumap://map/direction?origin=我的位置&destination=name:" + Uri.encode(name) + "|latlng:" + lon + "," + lat + "&mode=riding&coord_type=gcj02";
            case "androidamap":
                return "amapuri://route/plan/?sourceApplication=导航功能&dname=" + Uri.encode(name) + "&dlat=" + lon + "&dlon=" + lat + "&dev=0&t=3&rideType=elebike";
            case "qqmap":
                return "qqmap://map/routeplan?from=我的位置&type=bike&tocoord=" + lon + "," + lat + "&to=" + Uri.encode(name) + "&coord_type=1&policy=0";
            default:
                return "";
        }
    }
}
