/*
 * Receives the POI detail requested when a suggestion is clicked and writes its city, address and
 * coordinates back into the activity, then moves the map to that point. On failure it only logs,
 * so the values stored at click time stay.
 */
package com.galrenex.business.family.family.ui;

import mapsearch.LocationItem;

import android.util.Log;

import maplistener.PoiDetailCallback;

import com.galrenex.sdk.map.quecmodel.LatLngModel;

class GeoResultCallback implements PoiDetailCallback {
    final FamilyMapLocationActivity activity;
    GeoResultCallback(final FamilyMapLocationActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFail(String errorCode, String errorMsg) {
        Log.i("errorMsg", errorMsg);
    }

    @Override
    public void onSuccess(LocationItem poiDetailResult) {
        activity.city = poiDetailResult.getCity();
        activity.address = poiDetailResult.getAddress();
        LatLngModel latLng = new LatLngModel(poiDetailResult.getLatitude(), poiDetailResult.getLongitude());
        activity.binding.quecMapView.animateTo(latLng);
        activity.latitude = poiDetailResult.getLatitude();
        activity.longitude = poiDetailResult.getLongitude();
    }
}
