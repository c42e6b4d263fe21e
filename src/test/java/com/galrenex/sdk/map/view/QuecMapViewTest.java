/*
 * Drives a QuecMapView inside a Robolectric activity against places registered in the cloud's
 * MapPushApi area. A tap at the view centre must resolve to the address of the point the map was
 * moved to. A suggestion search must find only this instance's tagged place in the requested city
 * and resolve it. A search with no match must come back as failure code "-1". setUp registers two
 * places and sets provider 1 before the view is built, and tearDown destroys the view.
 */
package com.galrenex.sdk.map.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galrenex.sdk.map.quecmodel.LatLngModel;
import com.galrenex.sdk.map.quecmodel.QuecGeoDataModel;

import com.galrenex.ioe.AppWithCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import cloud.MapPushApi;
import mapconfig.MapConfig2;
import maplistener.GeoResultListener;
import maplistener.MapEventListener;
import maplistener.PoiDetailCallback;
import mapsearch.LocationItem;
import mapsearch.SearchResult;

/**
 * The map view as the family location screen uses it, on the Baidu map (the map SDK's place
 * server is the cloud stand-in, which keeps places in Baidu's BD09 coordinates).
 */
public class QuecMapViewTest extends AppWithCloud {
    /**
     * Plain coordinates: the place is registered under the Bd09 values, and the tap test expects
     * these plain values back within 1e-5, so the conversion must round-trip.
     */
    private final LatLngModel square = new LatLngModel(31.2304, 121.4737);
    /** Names this test's places: the stand-in keeps what every test class added. */
    private final String tag = "T" + System.nanoTime();
    private QuecMapView map;

    @Before
    public void setUp() {
        MapPushApi places = cloud.area(MapPushApi.class);
        // Same point as square, so a tap at the map centre after animateTo(square) lands on this
        // place.
        places.addPlace("People's Square " + tag, "120 Renmin Ave", "Shanghai", square.getLatitudeBd09(), square.getLongitudeBd09());
        // Carries the tag too but lies in another city, so a search limited to Shanghai must leave
        // it out; the search test expects exactly one hit.
        places.addPlace("Square Mall " + tag, "1 Nanjing Rd", "Beijing", 39.9, 116.4);
        // Set before the view is created below.
        MapConfig2.getInstance(null).setProvider(1);
        Activity activity = Robolectric.setupActivity(Activity.class);
        map = new QuecMapView(activity);
        activity.setContentView(map);
    }

    @After
    public void tearDown() {
        // Each test gets a new view from setUp, so each one is destroyed here.
        map.onDestroy();
    }

    @Test
    public void tappingTheMapPicksTheAddressOfThatPoint() throws InterruptedException {
        List<QuecGeoDataModel> picked = new ArrayList<>();
        // As the family location screen: a tap asks for the tapped point's address.
        map.setOnMapClickListener(map::showLocation);
        map.setQuecGeoResultListener(new GeoResultListener() {
            @Override
            public void onGeoResult(QuecGeoDataModel geoResult) {
                picked.add(geoResult);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        // Centres the map on square so the centre touch below hits it.
        map.animateTo(square);
        // The touch goes to the first child, the map's own view, not to QuecMapView itself.
        View baiduView = map.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same time and spot make a tap with no movement.
        baiduView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, baiduView.getWidth() / 2f, baiduView.getHeight() / 2f, 0));
        baiduView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, baiduView.getWidth() / 2f, baiduView.getHeight() / 2f, 0));

        await(() -> !picked.isEmpty());
        assertEquals("120 Renmin Ave", picked.get(0).getAddress());
        assertEquals("Shanghai", picked.get(0).getCity());
        assertEquals(square.getLatitude(), picked.get(0).getLatitude(), 1e-5);
        assertEquals(square.getLongitude(), picked.get(0).getLongitude(), 1e-5);
    }

    @Test
    public void placeSearchSuggestsTheServersPlacesInTheCityAndResolvesOne() throws InterruptedException {
        List<SearchResult> results = new ArrayList<>();
        List<String> failures = new ArrayList<>();
        map.setQuecSuggestionSearchListener(new MapEventListener() {
            @Override
            public void onSearchResult(SearchResult searchResult) {
                results.add(searchResult);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                failures.add(errorCode);
            }
        });
        // The tag as keyword matches only places added by this instance, whatever other test
        // classes left in the cloud.
        map.searchSuggestions(tag, "Shanghai");
        await(() -> !results.isEmpty());
        List<LocationItem> found = results.get(0).getPoiList();
        assertEquals(1, found.size());
        assertEquals("People's Square " + tag, found.get(0).getName());
        assertEquals("120 Renmin Ave", found.get(0).getAddress());

        List<LocationItem> resolved = new ArrayList<>();
        map.searchPoi(found.get(0), new PoiDetailCallback() {
            @Override
            public void onSuccess(LocationItem poiDetailResult) {
                resolved.add(poiDetailResult);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        // Read right after searchPoi with no await, so the detail callback must already have run.
        assertEquals(0, resolved.get(0).getType());

        // No match is reported as a failure, not as an empty list.
        map.searchSuggestions("Nowhere", "Shanghai");
        await(() -> !failures.isEmpty());
        assertEquals("-1", failures.get(0));
        // The no-match search added nothing to results; only the first search's entry is there.
        assertEquals(1, results.size());
    }
}
