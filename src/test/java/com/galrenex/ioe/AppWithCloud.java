package com.galrenex.ioe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import cloud.CloudStub;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
