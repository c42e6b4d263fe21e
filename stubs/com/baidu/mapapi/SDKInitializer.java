// Stand-in for the Baidu map SDK (not served by any registry): called members only.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static Context context;

    private SDKInitializer() {
    }

    /**
     * Nothing to load: the stand-in needs no key or native library. The context is kept, as the
     * SDK keeps it, to read the app's resources (icons) from.
     */
    public static void initialize(Context context) {
        SDKInitializer.context = context;
    }

    /** The context given to initialize (stand-in only). */
    public static Context getContext() {
        return context;
    }
}
