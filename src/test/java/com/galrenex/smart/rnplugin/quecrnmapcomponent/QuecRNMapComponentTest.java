package com.galrenex.smart.rnplugin.quecrnmapcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.galrenex.business.quecMain.ui.MainActivity;
import com.galrenex.ioe.ShadowGoogleMapView;
import com.galrenex.sdk.map.quecmodel.LatLngModel;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.QCirCleManager;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.QHeatmapViewManager;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.QMarkerManager;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.QPolygonManager;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview.RCTMapViewManager;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.search.QMapSearchModule;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.circle.BaiduCircle;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.circle.GoogleCircle;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.heatmap.QHeatmapView;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.marker.BaiduMarker;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.polygon.BaiduPolygon;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.time.Duration;
import java.util.Arrays;

import app.solsara.PanelHost;
import cloud.MapPushApi;
import mapconfig.MapConfig2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The map component's place search: with the map the main screen picks (Google outside China), a place JS searches
 * for is suggested, and its detail gives where it is. */
public class QuecRNMapComponentTest extends PanelHost {

    @Test
    public void aSearchedPlaceIsSuggestedAndLocated() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        cloud.area(MapPushApi.class).addPlace("Clock Tower " + user.uid, "1 Main Street", "London", 51.5, -0.12);
        module(MapConfig.class).startMap();
        QMapSearchModule search = module(QMapSearchModule.class);

        Reply suggested = new Reply();
        search.requestSuggestion("Clock Tower " + user.uid, "London", suggested.promise);
        ReadableMap place = ((ReadableArray) suggested.value()).getMap(0);
        assertEquals("1 Main Street", place.getString("address"));

        Reply detail = new Reply();
        search.getGooglePoiDetail(place.getString("uid"), detail.promise);
        assertEquals(51.5, ((ReadableMap) detail.value()).getDouble("latitude"), 1e-6);
        screen.pause().stop().destroy();
    }

    /** JS switches the main screen's map (Google) to Baidu: the map view it then makes is a Baidu map. */
    @Test
    public void theMapJsSwitchesToIsTheOneItThenMakes() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        module(MapConfig.class).startMap();
        module(MapConfig.class).setMapType(MapConfig.MAP_TYPE_BAIDU);
        ViewGroup view = module(RCTMapViewManager.class).createView(1, new ThemedReactContext(react, panel), null, null, null);
        assertEquals(MapView.class, view.getClass());
        screen.pause().stop().destroy();
    }

    /** JS centres the Google map, zooms it and fits it to two points: its camera goes there in that order; a marker
     * child JS adds to it is drawn at its location. */
    @Test
    public void theGoogleMapsCameraGoesWhereJsSendsIt() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        module(MapConfig.class).startMap();
        RCTMapViewManager maps = module(RCTMapViewManager.class);
        ViewGroup view = maps.createView(1, new ThemedReactContext(react, panel), null, null, null);
        JavaOnlyMap london = JavaOnlyMap.of("latitude", 51.5, "longitude", -0.12);
        JavaOnlyMap paris = JavaOnlyMap.of("latitude", 48.85, "longitude", 2.35);
        for (Object[] prop : new Object[][]{{"centerLatLng", london}, {"zoom", 15.0},
                {"zoomToSpanMarkers", JavaOnlyArray.of(london, paris)}}) {
            maps.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of(prop)));
        }
        QMarkerManager markers = module(QMarkerManager.class);
        maps.addView(view, markers.createView(2, new ThemedReactContext(react, panel),
                new ReactStylesDiffMap(JavaOnlyMap.of("location", paris)), null, null), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(48.85, 2.35), ((MarkerOptions) ShadowGoogleMapView.drawn(view).remove(3)).getPosition());
        LatLngBounds both = new LatLngBounds(new LatLng(48.85, -0.12), new LatLng(51.5, 2.35));
        assertEquals(Arrays.asList(new LatLng(51.5, -0.12), 15f, both), ShadowGoogleMapView.drawn(view));
        screen.pause().stop().destroy();
    }

    /** JS bounds the Google map's zoom: the map keeps the bounds as its least and greatest zoom, its camera stays. */
    @Test
    public void theGoogleMapKeepsTheZoomBoundsJsSets() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        ViewGroup view = googleMap(new Object[][]{{"zoomMinLevel", 3.0}, {"zoomMaxLevel", 18.0}});
        assertEquals(Arrays.asList("setMinZoomPreference=3.0", "setMaxZoomPreference=18.0"), ShadowGoogleMapView.drawn(view));
        screen.pause().stop().destroy();
    }

    /** JS turns the Google map's gestures off one by one and its traffic on: each prop changes its own setting. */
    @Test
    public void eachGestureOrTrafficPropChangesItsOwnSetting() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        ViewGroup view = googleMap(new Object[][]{{"zoomGesturesEnabled", false}, {"scrollGesturesEnabled", false},
                {"overlookingGesturesEnabled", false}, {"rotateGesturesEnabled", false}, {"isTrafficEnabled", true}});
        assertEquals(Arrays.asList("setZoomGesturesEnabled=false", "setScrollGesturesEnabled=false",
                "setTiltGesturesEnabled=false", "setRotateGesturesEnabled=false", "setTrafficEnabled=true"),
                ShadowGoogleMapView.drawn(view));
        screen.pause().stop().destroy();
    }

    /** The main screen's map (Google) as JS makes it, with JS's props set on it one by one and the map ready. */
    private ViewGroup googleMap(Object[][] props) {
        module(MapConfig.class).startMap();
        RCTMapViewManager maps = module(RCTMapViewManager.class);
        ViewGroup view = maps.createView(1, new ThemedReactContext(react, panel), null, null, null);
        for (Object[] prop : props) {
            maps.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of(prop)));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** A colour JS clears on a circle (the prop comes as null) leaves the circle as it was. */
    @Test
    public void aColourJsClearsLeavesTheCircleAsItWas() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        module(MapConfig.class).startMap();
        QCirCleManager circles = module(QCirCleManager.class);
        GoogleCircle circle = (GoogleCircle) circles.createView(3, new ThemedReactContext(react, panel),
                new ReactStylesDiffMap(JavaOnlyMap.of("color", "#FF0000")), null, null);
        circles.updateProperties(circle, new ReactStylesDiffMap(JavaOnlyMap.of("color", null)));
        assertEquals(0xFFFF0000, circle.getStrokeColor());
        screen.pause().stop().destroy();
    }

    /** JS gives the heat map on the Google map a third gradient colour, then its start point: the heat map is drawn
     * again and the camera fits its points, each time it is drawn. */
    @Test
    public void aHeatmapWhoseGradientGrowsIsDrawnAgain() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        module(MapConfig.class).startMap();
        RCTMapViewManager maps = module(RCTMapViewManager.class);
        ViewGroup view = maps.createView(1, new ThemedReactContext(react, panel), null, null, null);
        QHeatmapViewManager heatmaps = module(QHeatmapViewManager.class);
        JavaOnlyArray points = JavaOnlyArray.of(JavaOnlyMap.of("latitude", 51.5, "longitude", -0.12),
                JavaOnlyMap.of("latitude", 48.85, "longitude", 2.35));
        QHeatmapView heatmap = heatmaps.createView(2, new ThemedReactContext(react, panel), new ReactStylesDiffMap(JavaOnlyMap.of(
                "pointsInfo", JavaOnlyMap.of("points", points), "gradientColors", JavaOnlyArray.of("#00FF00", "#FF0000"),
                "gradientStartPoints", JavaOnlyArray.of(0.2, 1.0), "radius", 20, "opacity", 0.8)), null, null);
        maps.addView(view, heatmap, 0);
        shadowOf(Looper.getMainLooper()).idle();
        heatmaps.updateProperties(heatmap, new ReactStylesDiffMap(JavaOnlyMap.of("gradientColors",
                JavaOnlyArray.of("#0000FF", "#00FF00", "#FF0000"))));
        heatmaps.updateProperties(heatmap, new ReactStylesDiffMap(JavaOnlyMap.of("gradientStartPoints",
                JavaOnlyArray.of(0.1, 0.5, 1.0))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LatLngBounds both = new LatLngBounds(new LatLng(48.85, -0.12), new LatLng(51.5, 2.35));
        assertEquals(Arrays.asList(both, both), ShadowGoogleMapView.drawn(view));
        screen.pause().stop().destroy();
    }

    /** On the Baidu map, a heat map JS gives in the configured coordinates (WGS84) is fitted where its point lies in
     * Baidu's own (BD09). */
    @Test
    public void onTheBaiduMapAHeatmapIsFittedWhereItsPointLies() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        RCTMapViewManager maps = module(RCTMapViewManager.class);
        ViewGroup view = baiduMapView();
        QHeatmapViewManager heatmaps = module(QHeatmapViewManager.class);
        maps.addView(view, heatmaps.createView(2, new ThemedReactContext(react, panel), new ReactStylesDiffMap(JavaOnlyMap.of(
                "pointsInfo", JavaOnlyMap.of("points", JavaOnlyArray.of(JavaOnlyMap.of("latitude", 39.9087, "longitude", 116.3975))),
                "gradientColors", JavaOnlyArray.of("#00FF00", "#FF0000"), "gradientStartPoints", JavaOnlyArray.of(0.2, 1.0),
                "radius", 20, "opacity", 0.8)), null, null), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        com.baidu.mapapi.model.LatLng target = ((MapView) view).getMap().getMapStatus().target;
        LatLngModel here = new LatLngModel(39.9087, 116.3975);
        assertEquals(here.getLatitudeBd09(), target.latitude, 1e-6);
        assertEquals(here.getLongitudeBd09(), target.longitude, 1e-6);
        screen.pause().stop().destroy();
    }

    /** On the Baidu map, a marker and a circle JS puts at a point in the configured coordinates (WGS84) are drawn
     * where that point lies in Baidu's own (BD09). */
    @Test
    public void onTheBaiduMapAMarkerAndACircleAreDrawnWhereTheirPointLies() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        RCTMapViewManager maps = module(RCTMapViewManager.class);
        ViewGroup view = baiduMapView();
        JavaOnlyMap drumTower = JavaOnlyMap.of("latitude", 39.9087, "longitude", 116.3975);
        BaiduMarker marker = (BaiduMarker) module(QMarkerManager.class).createView(2, new ThemedReactContext(react, panel),
                new ReactStylesDiffMap(JavaOnlyMap.of("location", drumTower)), null, null);
        BaiduCircle circle = (BaiduCircle) module(QCirCleManager.class).createView(3, new ThemedReactContext(react, panel),
                new ReactStylesDiffMap(JavaOnlyMap.of("circleCenter", drumTower)), null, null);
        maps.addView(view, marker, 0);
        maps.addView(view, circle, 1);
        LatLngModel here = new LatLngModel(39.9087, 116.3975);
        for (com.baidu.mapapi.model.LatLng at : Arrays.asList(((Marker) marker.getOverlayView()).getPosition(), circle.getCenter())) {
            assertEquals(here.getLatitudeBd09(), at.latitude, 1e-6);
            assertEquals(here.getLongitudeBd09(), at.longitude, 1e-6);
        }
        screen.pause().stop().destroy();
    }

    /** On the Baidu map, a city search and a suggestion that find no place each answer with no places. */
    @Test
    public void onTheBaiduMapASearchThatFindsNothingAnswersWithNoPlaces() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        baiduMapView();
        QMapSearchModule search = module(QMapSearchModule.class);
        Reply inCity = new Reply();
        search.searchInCity("Nowhere " + user.uid, "Beijing", 0, inCity.promise);
        assertEquals(0, ((ReadableArray) inCity.value()).size());
        Reply suggested = new Reply();
        search.requestSuggestion("Nowhere " + user.uid, "Beijing", suggested.promise);
        assertEquals(0, ((ReadableArray) suggested.value()).size());
        screen.pause().stop().destroy();
    }

    /** On the Baidu map, a polygon JS adds before it gives its points is drawn. */
    @Test
    public void onTheBaiduMapAPolygonAddedBeforeItsPointsIsDrawn() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        ViewGroup view = baiduMapView();
        BaiduPolygon polygon = (BaiduPolygon) module(QPolygonManager.class).createView(2, new ThemedReactContext(react, panel),
                new ReactStylesDiffMap(JavaOnlyMap.of("fillColor", "#FF0000")), null, null);
        module(RCTMapViewManager.class).addView(view, polygon, 0);
        assertNotNull(polygon.getOverlayView());
        screen.pause().stop().destroy();
    }

    /** A map view JS creates on the Baidu map, which the main screen is set to pick. */
    private ViewGroup baiduMapView() {
        MapConfig2.getInstance(null).setProvider(MapConfig.MAP_TYPE_BAIDU);
        module(MapConfig.class).startMap();
        return module(RCTMapViewManager.class).createView(1, new ThemedReactContext(react, panel), null, null, null);
    }
}
