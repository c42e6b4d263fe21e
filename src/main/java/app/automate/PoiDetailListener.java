/*
 * Handles the result of a place-detail lookup for a LocationPickerDialog. On success it copies the
 * place's city, address and coordinates into that dialog's fields. It then moves the map and shows
 * the location marker there. A failure is only logged and the dialog's state stays as it was.
 */
package app.automate;

import mapsearch.LocationItem;

import android.util.Log;

import maplistener.PoiDetailCallback;

import com.galrenex.sdk.map.quecmodel.LatLngModel;


class PoiDetailListener implements PoiDetailCallback {
    final LocationPickerDialog mapState;

    PoiDetailListener(LocationPickerDialog locationPickerDialog) {
        this.mapState = locationPickerDialog;
    }

    @Override
    public void onFail(String errorCode, String errorMsg) {
        Log.i("errorMsg", errorMsg);
    }

    @Override
    public void onSuccess(LocationItem latLonPoint) {
        Log.i("map", "getPoiDetail-onResult");
        this.mapState.city = latLonPoint.getCity();
        this.mapState.address = latLonPoint.getAddress();
        // The map is moved using the coordinates as received, and the marker uses the values just
        // stored on the dialog; both hold the same point.
        LatLngModel latLng = new LatLngModel(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        this.mapState.mapView.animateTo(latLng);
        this.mapState.longitude = latLonPoint.getLongitude();
        this.mapState.latitude = latLonPoint.getLatitude();
        this.mapState.mapView.showLocation(new LatLngModel(this.mapState.latitude, this.mapState.longitude));
        Log.i("map", "getPoiDetail-onResult,(longitude,latitude)=(" + this.mapState.longitude + "," + this.mapState.latitude + ")");
    }
}
