/*
 * Checks map navigation: a fake activity for the maps package is registered with Robolectric's
 * package manager, and availableMapSchemas must then offer exactly one entry. Passing that entry
 * with latitude 31.2 and longitude 121.5 to jumpToMapAndNavigate must start an activity aimed at
 * that package with a navigation URI.
 */
package com.galrenex.smart.rnplugin.quecrnmapadaptermodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.facebook.react.bridge.ReadableArray;

import app.solsara.PanelHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The map adapter module: the installed map app is offered to JS, and navigating asks it for the route. */
public class QuecRNMapAdapterModuleTest extends PanelHost {

    @Test
    public void anInstalledMapAppIsOfferedAndNavigates() throws Exception {
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "Maps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent().setPackage("com.google.android.apps.maps"), maps);
        QuecRNMapAdapterModule adapter = module(QuecRNMapAdapterModule.class);

        Reply schemas = new Reply();
        adapter.availableMapSchemas(schemas.promise);
        ReadableArray offered = (ReadableArray) schemas.value();
        assertEquals(1, offered.size());

        Reply navigating = new Reply();
        adapter.jumpToMapAndNavigate(offered.getString(0), 31.2, 121.5, "Home", navigating.promise);
        navigating.value();
        // Takes the earliest activity start not yet consumed, which must be the one the module
        // made.
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", route.getPackage());
        // Latitude then longitude, in the order passed, sit in the URI: 31.2 and 121.5 give
        // q=31.2,121.5.
        assertEquals("google.navigation:q=31.2,121.5&mode=b", route.getDataString());
    }
}
