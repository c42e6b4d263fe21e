/*
 * Exercises QMapModule as a panel's JS would, with a plain Robolectric activity as the current
 * activity of a React context. The first test installs one map app package and takes the module
 * from the component package. It expects the installed list to hold only the GAODE id, then asks
 * for a route and inspects the intent started from the activity. The second test builds the module
 * directly and checks that the destination name survives URI encoding.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.galrenex.ioe.AppWithCloud;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.QuecRNMapComponentPackage;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.map.QMapModule;

import java.util.concurrent.atomic.AtomicReference;

import mapconfig.MapConfig2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A panel asks which map apps are installed and opens a route in the AMap app, as its JS does through QMapModule. */
public class NavigationTest extends AppWithCloud {

    @Test
    public void aRouteOpensInTheInstalledMapAppInItsCoordinates() {
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(panel.getPackageManager()).installPackage(amap);
        MapConfig2.getInstance(panel.getApplication()).setProvider(3);
        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // onHostResume makes panel the context's current activity, which is where
        // getNextStartedActivity later finds the route intent.
        react.onHostResume(panel);
        QMapModule maps = null;
        // The module is picked by type; if none matched, maps would stay null and the next call
        // would throw.
        for (NativeModule module : new QuecRNMapComponentPackage().createNativeModules(react)) {
            if (module instanceof QMapModule) maps = (QMapModule) module;
        }

        AtomicReference<Object> installed = new AtomicReference<>();
        // Resolve and reject both store args[0], so either outcome is captured; a rejection leaves
        // something that is not a ReadableArray and the cast below fails.
        maps.getInstalledMapApps(new PromiseImpl(args -> installed.set(args[0]), args -> installed.set(args[0])));
        ReadableArray apps = (ReadableArray) installed.get();
        assertEquals(1, apps.size());
        assertEquals(MapProvider.GAODE.getId(), apps.getInt(0));

        AtomicReference<Object> opened = new AtomicReference<>();
        Promise promise = new PromiseImpl(args -> opened.set(args[0]), args -> opened.set(args[0]));
        maps.gotoRoutePlanning(JavaOnlyMap.of("type", MapProvider.GAODE.getId(), "coordType", "WGS84",
                "targetLatitude", 31.2304, "targetLongitude", 121.4737, "target", "Hall", "mode", 2), promise);
        assertEquals("success", opened.get());
        Intent intent = shadowOf(panel).getNextStartedActivity();
        String uri = intent.getData().toString();
        assertTrue(uri, uri.startsWith("amapuri://route/plan/?sourceApplication="));
        // WGS84 is turned into the GCJ02 the map app reads: in Shanghai a little south and east of it
        double lat = Double.parseDouble(intent.getData().getQueryParameter("dlat"));
        double lon = Double.parseDouble(intent.getData().getQueryParameter("dlon"));
        assertEquals(31.2284, lat, 0.001);
        assertEquals(121.4782, lon, 0.001);
        assertEquals("Hall", intent.getData().getQueryParameter("dname"));
        // The route's mode of 2 is expected to come out in t as the walking mode's id.
        assertEquals(String.valueOf(TravelMode.WALKING.getId()), intent.getData().getQueryParameter("t"));
    }

    /** A place name with an ampersand reaches the map app whole, not cut at the "&". */
    @Test
    public void aPlaceNameWithAnAmpersandReachesTheMapAppWhole() {
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        react.onHostResume(panel);
        AtomicReference<Object> opened = new AtomicReference<>();
        new QMapModule(react).gotoRoutePlanning(JavaOnlyMap.of("type", MapProvider.GAODE.getId(), "coordType", "GCJ02",
                "targetLatitude", 31.2304, "targetLongitude", 121.4737, "target", "Hall & Gate"),
                new PromiseImpl(args -> opened.set(args[0]), args -> opened.set(args[0])));
        assertEquals("success", opened.get());
        // getQueryParameter decodes the value, so a dname of "Hall & Gate" means the ampersand was
        // percent-encoded; a raw one would end dname at "Hall " and start a new parameter.
        assertEquals("Hall & Gate", shadowOf(panel).getNextStartedActivity().getData().getQueryParameter("dname"));
    }
}
