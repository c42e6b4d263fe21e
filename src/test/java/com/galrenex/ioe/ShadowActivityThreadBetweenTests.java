package com.galrenex.ioe;

import android.app.ActivityThread;
import android.app.Application;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityThread;

/**
 * Robolectric's ActivityThread, with no current application while there is no ActivityThread. Between two tests
 * Robolectric runs the main looper before it has made the next test's ActivityThread; what an earlier test's background
 * work (a video player, an image load) posted to that test's screens then lays out text, the framework asks for the
 * current application, and the built-in shadow throws for want of a thread. An app's process always has one.
 */
@Implements(value = ActivityThread.class, isInAndroidSdk = false)
public class ShadowActivityThreadBetweenTests extends ShadowActivityThread {

    @Implementation
    protected static Application currentApplication() {
        return currentActivityThread() == null ? null : ShadowActivityThread.currentApplication();
    }
}
