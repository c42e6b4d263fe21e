/*
 * Opens MainActivity and checks that the tab module's hideTabBar and showTabBar set the visibility
 * of the fl_content view. The main looper is idled after each call so that posted work has run
 * before the check. The test then taps the second child of the ry_tab list and waits for a
 * QuecTabBarSelected event with index 1. Finally it takes the screen through pause, stop and
 * destroy.
 */
package com.galrenex.smart.rnplugin.quecrntabmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReadableMap;
import com.galrenex.business.quecMain.ui.MainActivity;
import com.galrenex.business.quecMain.R;

import app.solsara.PanelHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The tab module of a panel shown as a main-screen tab: JS hides and shows the main screen's tab bar, and hears which
 * tab the user picks. */
public class QuecRNTabModuleTest extends PanelHost {

    @Test
    public void jsHidesAndShowsTheTabBarAndHearsTheTabPicked() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = screen.get();
        // Idling runs what setup posted to the main thread before the views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View bar = main.findViewById(R.id.fl_content);
        QuecRNTabModule tabs = module(QuecRNTabModule.class);

        tabs.hideTabBar();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
        tabs.showTabBar();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());

        RecyclerView list = main.findViewById(R.id.ry_tab);
        // getChildAt is zero-based, so child 1 is the second tab, which matches the event's index
        // 1.
        tap(list.getChildAt(1));
        await(() -> event("QuecTabBarSelected") != null);
        assertEquals(1, ((ReadableMap) event("QuecTabBarSelected")).getInt("index"));
        // Tearing the screen down ends MainActivity's lifecycle so that it doesn't outlive this
        // test.
        screen.pause().stop().destroy();
    }
}
