/*
 * Reads the current family's stored coordinates from preferences and turns a "longitude,latitude"
 * string into a city name by reverse geocoding. loadFamilyCoordinates chains preference reads
 * (family mode flag, family id, cached family JSON) and gives null at the first missing piece, so
 * any non-null result contains a comma. resolveCityFromCoordinates installs a geocode callback on
 * the shared LocationTracker, chosen by map type, then asks it to update its location, so the city
 * reaches LocationCallback2 asynchronously.
 */
package com.galrenex.business.automate.effectTime;

import app.search.model.GeocodeResult;

import KeyValueStore.PreferenceHelper;

import android.content.Context;
import android.text.TextUtils;

import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.sdk.map.quecmodel.LatLngModel;

import mapconfig.MapConfig2;

import app.location.LocationTracker;
import app.search.callback.GeocodeCallback;

/**
 * 生效时间家庭定位帮助类
 */
public class EffectTimeLocationHelper {
    /**
     * 加载家庭坐标
     *
     * @return 家庭坐标
     */
    public static String loadFamilyCoordinates() {
        // Each check below returns null at the first gap: family mode off, no stored family id, no
        // cached family record, or JSON that yields no model.
        if (!PreferenceHelper.getInstance().get("familyModeEnabled", Boolean.FALSE)) { // 家庭模式未启用，返回空
            return null;
        }
        String familyId = PreferenceHelper.getInstance().get("familyId", "");
        if (TextUtils.isEmpty(familyId)) {
            return null;
        }
        // 获取家庭详情
        String json = PreferenceHelper.getInstance().get("family_model" + familyId, "");
        if (json == null) {
            return null;
        }
        // 家庭详情转换为实体类
        FamilyModel mode = GsonUtils.INSTANCE.fromJson(json, FamilyModel.class);
        if (mode == null) {
            return null;
        }
        String familyCoordinates = mode.getFamilyCoordinates();
        // Only a string with a comma is returned, the same test resolveCityFromCoordinates applies
        // before splitting.
        if (familyCoordinates != null && familyCoordinates.contains(",")) {
            return mode.getFamilyCoordinates();
        }
        return null;
    }

    /**
     * 解析坐标字符串并从经纬度中获取城市名称的通用方法
     *
     * @param context     上下文
     * @param coordinates 坐标字符串，格式为 "经度,纬度"
     * @param callback    获取到城市名称后的回调接口
     */
    public static void resolveCityFromCoordinates(Context context, String coordinates, LocationCallback2 callback) {
        // Input without a comma returns at once, and the callback is then never called.
        if (coordinates == null || !coordinates.contains(",")) {
            return;
        }

        String[] lngLat = coordinates.split(",");
        // The stored order is longitude first: "120.5,30.2" gives longitude 120.5 and latitude
        // 30.2.
        double latitude = Double.parseDouble(lngLat[1]);
        double longitude = Double.parseDouble(lngLat[0]);

        // Map types 1 and 3 pass the geocoder's city on as is; any other type falls back to the
        // address when the city is empty.
        if (MapConfig2.getInstance(context).getMapType() == 1 || MapConfig2.getInstance(context).getMapType() == 3) {
            LocationTracker.getInstance().setGeocodeCallback(new GeocodeCallback() {
                @Override
                public void onLocate(LatLngModel latLngModel) {

                }

                @Override
                public void onGeocode(GeocodeResult placeInfo) {
                    String city = placeInfo.getCity();
                    callback.onCityResolved(city);
                }

                @Override
                public void onError(String i, String error) {
                }
            });
        } else {
            LocationTracker.getInstance().setGeocodeCallback(new GeocodeCallback() {
                @Override
                public void onLocate(LatLngModel latLngModel) {
                }

                @Override
                public void onGeocode(GeocodeResult geoInfo) {
                    String addressName = geoInfo.getAddress();
                    String cityName = geoInfo.getCity();
                    // With an empty city and the address "A,B,C", the city becomes "A", the first
                    // comma-separated part.
                    if (TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(addressName)) {
                        cityName = addressName.split(",")[0];
                    }
                    callback.onCityResolved(cityName);
                }

                @Override
                public void onError(String i, String error) {
                }
            });
        }
        // The geocode callback is set before this call so that the result of this update reaches
        // callback.
        LocationTracker.getInstance().updateLocation(latitude, longitude);
    }


    interface LocationCallback2 {
        void onCityResolved(String city);
    }
}
