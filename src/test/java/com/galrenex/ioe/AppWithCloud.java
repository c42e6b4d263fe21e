package com.galrenex.ioe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import java.util.List;

import java.util.function.BooleanSupplier;

import cloud.CloudStub;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the tests that run the app against the cloud stand-in. Before the app's Application starts, it starts the
 * stand-in on 127.0.0.1 (once; it keeps its ports and what it holds for all test classes, so each test makes its own
 * accounts) and so sets the system properties cloud.baseUrl and cloud.wsUrl that point the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppWithCloud {
    protected static CloudStub cloud;

    @BeforeClass
    public static void startCloud() {
        cloud = CloudStub.start();
    }

    /** Runs what the app posts to the main thread until done holds; fails after 10 seconds. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The view of that id in the newest showing dialog that has one (another part's dialog may have come up since). */
    protected static View dialogView(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (view != null) return view;
        }
        return null;
    }
}
