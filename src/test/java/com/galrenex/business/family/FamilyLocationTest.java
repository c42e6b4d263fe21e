package com.galrenex.business.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.family.ui.FamilyDetailActivity;
import com.galrenex.business.family.family.ui.FamilyManagerActivity;
import com.galrenex.business.family.family.ui.FamilyMapLocationActivity;
import com.galrenex.sdk.map.quecmodel.LatLngModel;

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
        assertEquals("104.0633,30.6598", saved.param("familyCoordinates"));
    }
}
