/*
 * Checks two app-level modules that the business panels use. One answers its callback with the
 * SIM's country code. The other opens this app's details page in the system settings and answers
 * with the string true.
 */
package com.galrenex.smart.rnplugin.quecrnbusinesspanelmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.business.lrp.UserPlaceModule;
import com.galrenex.ui.RNQuecAppBasicUiModule;

import java.util.concurrent.atomic.AtomicReference;

import app.solsara.PanelHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The business panels' app-level modules: the SIM's country for the account pages, and the app's settings page. */
public class QuecRNBusinessPanelModulePackageTest extends PanelHost {

    @Test
    public void theSimsCountryAndTheAppsSettingsPage() {
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // The SIM is made ready and its country set to gb, which is the value the callback must
        // then hand back.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setSimCountryIso("gb");
        AtomicReference<Object> answer = new AtomicReference<>();
        module(UserPlaceModule.class).getUserLocation(args -> answer.set(args[0]));
        assertEquals("gb", answer.get());

        // The same AtomicReference is reused, so this assertion sees only what goSetting put in
        // it.
        module(RNQuecAppBasicUiModule.class).goSetting(args -> answer.set(args[0]));
        assertEquals("true", answer.get());
        // The intent is started from the panel activity, and its data is package: followed by the
        // panel's own package name.
        Intent settings = shadowOf(panel).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + panel.getPackageName(), settings.getDataString());
    }
}
