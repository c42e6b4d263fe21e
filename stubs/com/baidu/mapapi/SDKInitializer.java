// Stand-in for the Baidu map SDK (not served by any registry): called members only.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private SDKInitializer() {
    }

    /**
     * Nothing to load: the stand-in needs no key or native library.
     */
    public static void initialize(Context context) {
    }
}
