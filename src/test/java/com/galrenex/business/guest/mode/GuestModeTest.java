/*
 * Walks a guest through first start. The test builds the app's launch activity from the package's
 * launch intent and clicks the guest button of the agreement dialog. The started intent must name
 * the main tab activity, which is then built from that same intent and must host the guest home
 * fragment. The main looper is idled after each activity is set up, so the work it posts has run
 * before anything is looked up. The home's app-intro card is then checked for its background and
 * for the "url" extra of the page it starts.
 */
package com.galrenex.business.guest.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galrenex.business.guest.mode.home.QuecGuestHomeFragment;
import com.galrenex.ioe.AppWithCloud;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GuestModeTest extends AppWithCloud {

    @Test
    public void guestButtonOfTheAgreementDialogOpensTheGuestTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch activity comes from the package manager, so the test starts at whatever
        // activity the manifest marks for launch rather than at a named class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The guest button belongs to a dialog and not to the activity's layout, so it is found
        // through the dialog lookup and not through the welcome activity.
        dialogView(com.galrenex.ioe.R.id.btn_guest).performClick();
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals("com.galrenex.business.quecMain.ui.MainActivity", main.getComponent().getClassName());
        FragmentActivity tabs = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName())
                .asSubclass(FragmentActivity.class), main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The guest home is found by its type among all the tab activity's fragments, so its
        // position and tag do not matter.
        assertTrue(tabs.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof QuecGuestHomeFragment));
        // the home tab's guide: the app-intro card carries its own art, and tapping it opens the app's help page
        View card = tabs.findViewById(R.id.cl_item_app_intro);
        assertNotNull(card.getBackground());
        // performClick returns true only when the card has a click listener, so this also proves
        // the card reacts to taps.
        assertTrue(card.performClick());
        assertEquals(tabs.getString(R.string.quec_business_app_helper), shadowOf(tabs).getNextStartedActivity().getStringExtra("url"));
    }
}
