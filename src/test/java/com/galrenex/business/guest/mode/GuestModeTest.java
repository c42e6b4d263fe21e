package com.galrenex.business.guest.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        dialogView(com.galrenex.ioe.R.id.btn_guest).performClick();
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals("com.galrenex.business.quecMain.ui.MainActivity", main.getComponent().getClassName());
        FragmentActivity tabs = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName())
                .asSubclass(FragmentActivity.class), main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof QuecGuestHomeFragment));
    }
}
