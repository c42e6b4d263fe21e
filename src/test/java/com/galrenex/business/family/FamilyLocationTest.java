/*
 * Checks the family location screen, reached from the family list through a family's detail
 * screen. With no place yet it starts where the phone is, on the Google map it shows the phone's
 * fix, and a place picked from search survives leaving the app and coming back. Location
 * permissions are granted and a GPS fix is simulated on the application's LocationManager before
 * the screens open, and the map provider is set on MapConfig2 first. The saved result is read from
 * the latest /setFamily request.
 */
package com.galrenex.business.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.family.ui.FamilyDetailActivity;
import com.galrenex.business.family.family.ui.FamilyManagerActivity;
import com.galrenex.business.family.family.ui.FamilyMapLocationActivity;
import com.galrenex.ioe.ShadowGoogleMapView;
import com.galrenex.sdk.map.quecmodel.LatLngModel;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudStub;
import cloud.MapPushApi;

public class FamilyLocationTest extends FamilyScreens {

    @Test
    public void aFamilyWithoutAPlaceIsSetWhereThePhoneIs() throws Exception {
        signIn("fam-here@example.org");
        addFamily("Tea House", null, null);
        // the phone's GPS fix (WGS84) in Chengdu; the map's place server keeps places in BD09
        LatLngModel here = new LatLngModel(30.6598, 104.0633);
        // The place is registered at the BD09 form of the fix; the screen must find it near the
        // phone and fill in 8 Tea Rd.
        cloud.area(MapPushApi.class).addPlace("Tea Garden", "8 Tea Rd", "Chengdu", here.getLatitudeBd09(), here.getLongitudeBd09());
        mapconfig.MapConfig2.getInstance(null).setProvider(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.6598);
        fix.setLongitude(104.0633);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix);

        FamilyManagerActivity manager = FamilyManagerTest.openManager();
        await(() -> rows(manager.binding.recyclerList, FamilyModel::getFamilyName).contains("Tea House"));
        tapRow(manager.binding.recyclerList, rows(manager.binding.recyclerList, FamilyModel::getFamilyName).indexOf("Tea House"));
        tap(next(FamilyDetailActivity.class).binding.rlGoLocation);
        FamilyMapLocationActivity map = next(FamilyMapLocationActivity.class);
        await(() -> map.binding.editName.getText().toString().equals("8 Tea Rd"));
        tap(map.binding.titleBar.findViewById(com.galrenex.basic.ui.R.id.rightText));
        await(map::isFinishing);
        CloudStub.Call saved = cloud.last("/setFamily");
        assertEquals("8 Tea Rd", saved.param("familyLocation"));
        // Saved as longitude,latitude with the fix's own values, 104.0633,30.6598, not the BD09
        // values the place was stored with.
        assertEquals("104.0633,30.6598", saved.param("familyCoordinates"));
    }

    @Test
    public void onTheGoogleMapTheScreenShowsWhereThePhoneIs() throws Exception {
        signIn("fam-canal@example.org");
        addFamily("Canal House", null, null);
        mapconfig.MapConfig2.getInstance(null).setProvider(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.3731);
        fix.setLongitude(4.8922);
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);

        FamilyManagerActivity manager = FamilyManagerTest.openManager();
        await(() -> rows(manager.binding.recyclerList, FamilyModel::getFamilyName).contains("Canal House"));
        tapRow(manager.binding.recyclerList, rows(manager.binding.recyclerList, FamilyModel::getFamilyName).indexOf("Canal House"));
        tap(next(FamilyDetailActivity.class).binding.rlGoLocation);
        FamilyMapLocationActivity map = next(FamilyMapLocationActivity.class);
        // the Google map shows a marker at the fix and moves its camera there
        LatLng here = new LatLng(52.3731, 4.8922);
        // drawn is taken once and then polled, so the wait relies on it filling as the map draws.
        // The LatLng checked by contains and the MarkerOptions at index 0 are separate entries,
        // and the marker must come first.
        List<Object> drawn = ShadowGoogleMapView.drawn(map.binding.quecMapView.getChildAt(0));
        await(() -> drawn.contains(here));
        assertEquals(here, ((MarkerOptions) drawn.get(0)).getPosition());
    }

    @Test
    public void aPlacePickedForAFamilyThatHasOneIsKeptWhenTheScreenComesBack() throws Exception {
        signIn("fam-moved@example.org");
        // The family already has a place: 1 Old Rd at 9.9,53.5, longitude first.
        addFamily("Mill House", "1 Old Rd", "9.9,53.5");
        // A unique search term, so the first result row is the place added here and not one
        // another test added.
        String tag = "T" + System.nanoTime();
        cloud.area(MapPushApi.class).addPlace("Harbour Tower " + tag, "5 Quay St", "Hamburg", 53.54, 9.98);
        mapconfig.MapConfig2.getInstance(null).setProvider(2);
        FamilyManagerActivity manager = FamilyManagerTest.openManager();
        await(() -> rows(manager.binding.recyclerList, FamilyModel::getFamilyName).contains("Mill House"));
        tapRow(manager.binding.recyclerList, rows(manager.binding.recyclerList, FamilyModel::getFamilyName).indexOf("Mill House"));
        tap(next(FamilyDetailActivity.class).binding.rlGoLocation);
        FamilyMapLocationActivity map = next(FamilyMapLocationActivity.class);
        // the screen shows the family's place and takes a search again 2 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        map.binding.editName.setText(tag);
        await(() -> map.binding.recyclerView.getAdapter().getItemCount() > 0);
        tapRow(map.binding.recyclerView, 0);
        java.lang.reflect.Field latitude = FamilyMapLocationActivity.class.getDeclaredField("latitude");
        latitude.setAccessible(true);
        // latitude is a private field of the screen, read by reflection. A value of 53.54 means
        // the picked place is held, not the family's 53.5.
        await(() -> { try { return latitude.getDouble(map) == 53.54; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        // the user leaves the app for a moment and comes back before saving
        current.pause().stop().start().resume();
        tap(map.binding.titleBar.findViewById(com.galrenex.basic.ui.R.id.rightText));
        await(map::isFinishing);
        CloudStub.Call saved = cloud.last("/setFamily");
        // After the pause, stop, start and resume round trip, the save must still send the picked
        // place: 5 Quay St at 9.98,53.54, not 1 Old Rd at 9.9,53.5.
        assertEquals("5 Quay St", saved.param("familyLocation"));
        assertEquals("9.98,53.54", saved.param("familyCoordinates"));
    }
}
