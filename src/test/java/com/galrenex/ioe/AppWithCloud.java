package com.galrenex.ioe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.List;

import java.util.function.BooleanSupplier;

import app.family.callback2.HttpEngine;
import cloud.CloudStub;
import okhttp3.Dispatcher;
import registry.ServiceRegistry;
import selvaRel.MqttClientImpl;

import org.junit.After;
import org.junit.Before;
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
    public static void startCloud() throws SocketException {
        cloud = CloudStub.start();
        // the app's LAN discovery on a free port of its own (6606 may be bound by another build's tests on this machine)
        if (System.getProperty("lan.port") == null) {
            try (DatagramSocket free = new DatagramSocket(0)) {
                System.setProperty("lan.port", String.valueOf(free.getLocalPort()));
            }
        }
    }

    /** An earlier test's user's MQTT session (sign-out would close it) closes, so this test's user connects their own. */
    @Before
    public void closeEarlierSession() {
        MqttClientImpl.getInstance().disconnect();
    }

    /**
     * The app's calls that the test's screens still have under way finish here, and their results run while this test's
     * app is up (a result posted after the test reaches the next test's start, before its app exists).
     */
    @After
    public void finishCalls() throws InterruptedException {
        awaitCalls();
    }

    /** Waits until the app's HTTP calls under way have finished and their results have run. */
    protected static void awaitCalls() throws InterruptedException {
        Dispatcher calls = ServiceRegistry.getInstance().getService(HttpEngine.class).getClient().dispatcher();
        await(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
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
