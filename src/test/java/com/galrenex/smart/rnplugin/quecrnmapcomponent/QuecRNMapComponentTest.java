package com.galrenex.smart.rnplugin.quecrnmapcomponent;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.galrenex.business.quecMain.ui.MainActivity;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.search.QMapSearchModule;

import app.solsara.PanelHost;
import cloud.MapPushApi;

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
}
