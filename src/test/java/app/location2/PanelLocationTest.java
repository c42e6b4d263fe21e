package app.location2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.facebook.react.bridge.ReadableMap;
import com.galrenex.business.quecMain.ui.MainActivity;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.location.QGeolocationModule;

import app.solsara.PanelHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A panel's JS locates the phone through the map component, with the map the main screen picks (Google outside China). */
public class PanelLocationTest extends PanelHost {

    static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    @Test
    public void thePanelGetsThePhonesPositionAndEachMove() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(gps).simulateLocation(fix(48.8584, 2.2945));
        module(MapConfig.class).startMap();
        module(QGeolocationModule.class).start();
        await(() -> event("mapLocation") != null);
        assertEquals(48.8584, ((ReadableMap) event("mapLocation")).getDouble("latitude"), 1e-9);

        shadowOf(gps).simulateLocation(fix(48.8606, 2.3376));
        await(() -> ((ReadableMap) event("mapLocation")).getDouble("longitude") == 2.3376);
        screen.pause().stop().destroy();
    }
}
