/*
 * Checks the location calls a panel makes through the map component's React Native modules, with
 * the phone's fix supplied by the LocationManager shadow. The location tests grant fine location,
 * simulate a GPS fix, start the map through MapConfig and then the geolocation module, and wait
 * for a mapLocation event. The first two tests also build the main screen and destroy it at the
 * end. The Baidu test checks that positions and addresses reach JS in the fix's coordinates while
 * the place lookup uses BD09. The Google test expects geocoding to be refused.
 */
package app.location2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.galrenex.business.quecMain.ui.MainActivity;
import com.galrenex.sdk.map.quecmodel.LatLngModel;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.location.QGeolocationModule;

import app.solsara.PanelHost;
import cloud.MapPushApi;
import mapconfig.MapConfig2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A panel's JS locates the phone through the map component, with the map the main screen picks (Google outside China, Baidu in China with a Baidu key). */
public class PanelLocationTest extends PanelHost {

    static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamped with the current time; latitude and longitude are the only other fields set.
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
        // Exact equality with the second fix's longitude, 2.3376 against the first's 2.2945, shows
        // the module went on reporting after its first event.
        await(() -> ((ReadableMap) event("mapLocation")).getDouble("longitude") == 2.3376);
        screen.pause().stop().destroy();
    }

    @Test
    public void aPanelThatAsksForNoUpdatesGetsThePhonesLastPosition() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The fix is simulated before start, so a last position already exists when the module
        // asks for one.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix(48.8584, 2.2945));
        module(MapConfig.class).startMap();
        // a scan span below 0 asks for the last fix only
        module(QGeolocationModule.class).setOptions(JavaOnlyMap.of("scanSpan", -1));
        module(QGeolocationModule.class).start();
        await(() -> event("mapLocation") != null);
        assertEquals(48.8584, ((ReadableMap) event("mapLocation")).getDouble("latitude"), 1e-9);
        screen.pause().stop().destroy();
    }

    @Test
    public void onTheBaiduMapThePanelGetsThePhonesPositionAndItsAddress() throws Exception {
        // the phone's GPS fix (WGS84) in Beijing; Baidu's location SDK and place server answer in BD09
        LatLngModel here = new LatLngModel(39.9087, 116.3975);
        cloud.area(MapPushApi.class).addPlace("Drum Tower", "1 Drum Rd", "Beijing", here.getLatitudeBd09(), here.getLongitudeBd09());
        // where the fix's WGS84 numbers lie when read as BD09, about a kilometre off
        cloud.area(MapPushApi.class).addPlace("Bell Tower", "9 Bell Rd", "Beijing", 39.9087, 116.3975);
        MapConfig2.getInstance(null).setProvider(MapConfig.MAP_TYPE_BAIDU);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix(39.9087, 116.3975));
        module(MapConfig.class).startMap();
        module(QGeolocationModule.class).start();
        await(() -> event("mapLocation") != null);
        // The reported position comes back in the fix's WGS84 numbers to within 1e-4, not in its
        // BD09 form.
        assertEquals(39.9087, ((ReadableMap) event("mapLocation")).getDouble("latitude"), 1e-4);
        assertEquals(116.3975, ((ReadableMap) event("mapLocation")).getDouble("longitude"), 1e-4);

        // JS asks for the address of the position the module reported
        ReadableMap position = (ReadableMap) event("mapLocation");
        Reply address = new Reply();
        // The WGS84 numbers from the event lead to the Drum Tower address, which sits at their
        // BD09 conversion, so the module converts before the lookup; unconverted they would match
        // the Bell Tower place.
        module(QGeolocationModule.class).reverseGeoCode(position.getDouble("latitude"), position.getDouble("longitude"), address.promise);
        assertEquals("1 Drum Rd", ((ReadableMap) address.value()).getString("address"));
        // The answer's latitude is 39.9087 again, so the BD09 place position is turned back into
        // WGS84 before it reaches JS.
        assertEquals(39.9087, ((ReadableMap) address.value()).getDouble("latitude"), 1e-4);
    }

    /** On the Google map, which has no geocoder here, the panel's geocode call is refused rather than left unanswered. */
    @Test
    public void onTheGoogleMapAGeocodeCallIsAnswered() throws Exception {
        // The provider is set before startMap, as in the Baidu test.
        MapConfig2.getInstance(null).setProvider(MapConfig.MAP_TYPE_GOOGLE);
        module(MapConfig.class).startMap();
        Reply place = new Reply();
        module(QGeolocationModule.class).geocode("1 Main Street", "London", place.promise);
        assertEquals("E_UNSUPPORTED", place.rejectedCode());
    }
}
