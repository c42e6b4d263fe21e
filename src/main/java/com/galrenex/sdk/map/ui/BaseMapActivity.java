/*
 * Base activity for Baidu map screens that ties the map view to the activity lifecycle and owns a
 * shared default marker icon. Subclasses must assign mapView and baiduMap before onPause, onResume
 * or onDestroy run, since this class only reads them.
 */
package com.galrenex.sdk.map.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.map.MarkerFactory;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

public abstract class BaseMapActivity<T extends ViewBinding, VM extends QuecBaseViewModel> extends QuecBaseVMActivity<T, VM> {

    protected MapView mapView;
    protected BitmapDescriptor markerIcon;
    protected BaiduMap baiduMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The icon is built once per activity and released in onDestroy.
        markerIcon = BitmapDescriptorFactory.fromBitmap(MarkerFactory.createDefaultMarker());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycled here, so subclasses must not use markerIcon after onDestroy.
        markerIcon.recycle();
        baiduMap.clear();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
}
