package com.galrenex.smart.rnplugin.quecrnstatusbarmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import app.solsara.PanelHost;

import org.junit.Test;

/** The status bar module: the navigation bar colour JS sets is the panel window's. */
public class QuecRNStatusBarModuleTest extends PanelHost {

    @Test
    public void theColourJsSetsIsThePanelsNavigationBarColour() throws Exception {
        module(QuecRNStatusBarModule.class).setNavBarColor("#3366FF");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#3366FF"), panel.getWindow().getNavigationBarColor());

        // a short hex colour, which Android can't read, leaves the bar as it is
        module(QuecRNStatusBarModule.class).setNavBarColor("#FFF");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#3366FF"), panel.getWindow().getNavigationBarColor());
    }
}
