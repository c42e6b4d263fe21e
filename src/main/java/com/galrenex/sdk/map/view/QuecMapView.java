/*
 * Map widget that picks one map implementation from the stored map configuration and forwards
 * every MapController call to it. Each constructor runs init, which builds the delegate, sets up
 * the SearchManager singleton with the same map type and adds the delegate's view to fill this
 * layout. After onDestroy the delegate is dropped, so every later forwarded call does nothing and
 * getMapView returns null.
 */
package com.galrenex.sdk.map.view;

import mapsearch.LocationItem;

import app.map2.AmapMapView;
import app.map2.BaiduMapView;
import app.map2.EmptyMapView;
import app.map2.GoogleMapView;
import app.map2.MapController;
import app.search.SearchManager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import maplistener.AutoAction;
import maplistener.GeoResultListener;
import maplistener.AutoUiState;
import maplistener.PoiDetailCallback;
import maplistener.OtaStateListener;
import maplistener.MapEventListener;

import mapconfig.MapConfig2;

import com.galrenex.sdk.map.quecmodel.LatLngModel;

public class QuecMapView extends LinearLayout implements MapController {

    /**
     * Null only after onDestroy, and each forwarding method checks it first.
     */
    private MapController mapDelegate;
    /**
     * The initial value is replaced by the configured type inside init, which every constructor
     * calls.
     */
    private int mapType = 3;

    public QuecMapView(Context context) {
        super(context);
        init(context);
    }

    public QuecMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuecMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void searchSuggestions(String keyword, String city) {
        if (mapDelegate != null) {
            mapDelegate.searchSuggestions(keyword, city);
        }
    }

    @Override
    public void init(Context context) {
        // 1 selects Baidu, 2 Google, 3 Amap; any other value uses EmptyMapView.
        mapType = MapConfig2.getInstance(context).getMapType();
        // Pick the map implementation for the configured map type
        if (mapType == 1) {
            mapDelegate = new BaiduMapView();
            // In every branch init runs on the new delegate before its view is read at the end of
            // this method.
            mapDelegate.init(context);
        } else if (mapType == 2) {
            mapDelegate = new GoogleMapView();
            mapDelegate.init(context);
        } else if (mapType == 3) {
            mapDelegate = new AmapMapView();
            mapDelegate.init(context);
        } else {
            mapDelegate = new EmptyMapView();
            mapDelegate.init(context);
        }
        // The singleton is given the application context rather than the view's context, which may
        // be an activity.
        SearchManager.getInstance().setContext(context.getApplicationContext());
        // The searcher is set up with the same map type value as the display delegate.
        SearchManager.getInstance().initSearcher(mapType);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The delegate's view fills this layout in both directions.
        this.addView(mapDelegate.getMapView(), layoutParams);
    }

    @Override
    public void searchPoi(LocationItem locationItem, PoiDetailCallback callback) {
        if (mapDelegate != null) {
            mapDelegate.searchPoi(locationItem, callback);
        }
    }

    @Override
    public void onDestroy() {
        if (mapDelegate != null) {
            mapDelegate.onDestroy();
            // Clearing the reference means a second onDestroy call does nothing.
            mapDelegate = null;
        }
    }

    @Override
    public void onPause() {
        if (mapDelegate != null) {
            mapDelegate.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mapDelegate != null) {
            mapDelegate.onResume();
        }
    }

    /**
     * The point is passed as a LatLngModel, which holds all three coordinate systems, so each
     * delegate can read whichever one it needs.
     */
    @Override
    public void showLocation(LatLngModel latLng) {
        if (mapDelegate != null) {
            mapDelegate.showLocation(latLng);
        }
    }

    @Override
    public void startLocating() {
        if (mapDelegate != null) {
            mapDelegate.startLocating();
        }
    }

    /**
     * Listeners go straight to the delegate, and setting one after onDestroy is silently ignored.
     */
    @Override
    public void setOnMapClickListener(AutoAction autoAction) {
        if (mapDelegate != null) {
            mapDelegate.setOnMapClickListener(autoAction);
        }
    }

    @Override
    public void setOnMapPoiClickListener(AutoUiState poiClickListener) {
        if (mapDelegate != null) {
            mapDelegate.setOnMapPoiClickListener(poiClickListener);
        }
    }

    @Override
    public void setQuecGeoResultListener(GeoResultListener geoResultListener) {
        if (mapDelegate != null) {
            mapDelegate.setQuecGeoResultListener(geoResultListener);
        }
    }

    @Override
    public void setQuecLocationListener(OtaStateListener quecLocationListener) {
        if (mapDelegate != null) {
            mapDelegate.setQuecLocationListener(quecLocationListener);
        }
    }

    @Override
    public void setQuecSuggestionSearchListener(MapEventListener suggestionSearchListener) {
        if (mapDelegate != null) {
            mapDelegate.setQuecSuggestionSearchListener(suggestionSearchListener);
        }
    }

    @Override
    public void animateTo(LatLngModel latLng) {
        if (mapDelegate != null) {
            mapDelegate.animateTo(latLng);
        }
    }

    @Override
    public QuecMapView getMapView() {
        if (mapDelegate != null) {
            // Returns this wrapper rather than the delegate's own view, which is already a child
            // added in init.
            return this;
        }
        return null;
    }
}
