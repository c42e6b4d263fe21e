/*
 * Checks the app's start from its launcher intent. It covers the routes registered at start, the
 * agreement dialog on a first launch, agreeing leading to the login screen, a later launch
 * skipping the dialog and going to the main screen, disagreeing finishing without starting
 * anything, and a guest reaching a main screen with four tabs. The helpers build WelcomeActivity
 * from the launcher intent and run the main looper, find the agreement fragment by tag, tap its
 * buttons and turn the next started intent into a class.
 */
package com.galrenex.ioe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.business.quecMain.R;
import com.galrenex.business.quecMain.ui.MainActivity;
import com.galrenex.business.quecMain.ui.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.route.RouteManager;
import cloud.CloudStub;

/** The program's start, the first-run agreement gate and the main screen shell, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void startCloud() {
        // Started once before the class's tests, so the app has a cloud to talk to from its start.
        CloudStub.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app as the launcher does. */
    private WelcomeActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        // Running the main looper lets posted work such as the dialog fragment's commit happen
        // before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static DialogFragment agreement(WelcomeActivity activity) {
        // Null when the launch showed no agreement, as on a launch after agreeing.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("QuecAgreementDialogFragment");
    }

    private static void tap(WelcomeActivity activity, int buttonId) {
        // requireDialog throws if the fragment has no dialog, which fails the test at the tap.
        agreement(activity).requireDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Class<?> nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Null when the last step started no activity.
        return next == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked, so the callers need no throws clause and the test simply fails.
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstStartAsksForAgreementThenLogsIn() {
        // The start ran the register classes of every priority.
        RouteManager routes = RouteManager.getInstance();
        // The main screen's route is checked against its class; the login route is only required
        // to exist.
        assertEquals(MainActivity.class, routes.getActivityClass("QUEC_MAIN_MAIN_ACTIVITY"));
        assertNotNull(routes.getActivityClass("login_activity"));

        WelcomeActivity first = launch();
        assertNotNull(agreement(first));
        tap(first, R.id.btn_agree);
        assertEquals(routes.getActivityClass("login_activity"), nextScreen());

        // A second launch in the same test, after agreeing, shows no dialog and goes straight to
        // the main screen.
        WelcomeActivity second = launch();
        assertNull(agreement(second));
        assertEquals(MainActivity.class, nextScreen());
    }

    @Test
    public void disagreeClosesTheApp() {
        WelcomeActivity activity = launch();
        tap(activity, R.id.btn_disagree);
        assertTrue(activity.isFinishing());
        // Disagreeing starts no screen at all.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The refusal is not remembered, so the next launch asks again.
        assertNotNull(agreement(launch()));
    }

    @Test
    public void guestOpensTheMainScreen() {
        WelcomeActivity activity = launch();
        tap(activity, R.id.btn_guest);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class, classOf(main));

        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tabs = screen.findViewById(R.id.ry_tab);
        // Counts the tab views laid out after the looper ran: four tabs, the first titled with the
        // first tab string.
        assertEquals(4, tabs.getChildCount());
        assertEquals(app.getString(R.string.quec_tab1_title),
                ((TextView) tabs.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }
}
