/*
 * Builds the router module through QuecRNRouterModulePackage on a ReactApplicationContext whose
 * current activity is a blank Activity. The first test calls gotoSharePage and checks the intent
 * that activity started: ShareGuideActivity with pk, dk and deviceName extras taken from the map.
 * The second test calls pushWithInfo with only a route name and expects the promise to resolve
 * false. The class extends AppWithCloud rather than PanelHost, so it builds its own context and
 * its own PanelHost.Reply.
 */
package com.galrenex.smart.rnplugin.quecrnroutermodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.galrenex.business.device.share.ui.ShareGuideActivity;
import com.galrenex.ioe.AppWithCloud;

import app.solsara.PanelHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The panel's router module, made by its package as the React host makes it: JS opens the device's share screen. */
public class QuecRNRouterModuleTest extends AppWithCloud {

    @Test
    public void gotoSharePageOpensTheShareGuideOfTheDevice() {
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // onHostResume makes panel the context's current activity, which is where the test then
        // looks for the started intent.
        react.onHostResume(panel);
        // The module is taken as the first one the package creates and cast to QuecRNRouterModule.
        QuecRNRouterModule router = (QuecRNRouterModule) new QuecRNRouterModulePackage().createNativeModules(react).get(0);

        router.gotoSharePage(JavaOnlyMap.of("productKey", "p12345", "deviceKey", "dk1", "deviceName", "Lamp"));

        Intent next = shadowOf(panel).getNextStartedActivity();
        assertEquals(ShareGuideActivity.class.getName(), next.getComponent().getClassName());
        // The map's productKey and deviceKey are expected to arrive as the extras pk and dk.
        assertEquals("p12345", next.getStringExtra("pk"));
        assertEquals("dk1", next.getStringExtra("dk"));
        assertEquals("Lamp", next.getStringExtra("deviceName"));
    }

    @Test
    public void pushWithInfoWithoutADeviceAnswersFalse() throws Exception {
        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        react.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        QuecRNRouterModule router = (QuecRNRouterModule) new QuecRNRouterModulePackage().createNativeModules(react).get(0);
        PanelHost.Reply reply = new PanelHost.Reply();

        // The map holds a route name but no product or device key.
        router.pushWithInfo(JavaOnlyMap.of("RoutName", "home"), reply.promise);

        assertEquals(false, reply.value());
    }
}
