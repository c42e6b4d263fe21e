package com.galrenex.ioe;

import android.content.Context;

import com.facebook.soloader.ExternalSoMapping;
import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** SoLoader's start under Robolectric (tests and the start command): the JVM app has no native library folder, so
 * there is nothing to set up. */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, ExternalSoMapping mapping) {
    }
}
