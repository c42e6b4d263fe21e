package com.galrenex.basic.common.utils;

import android.os.Build;

/**
 * Facts about the phone maker's system that screens adapt to.
 */
public final class RomUtils {

    private RomUtils() {
    }

    /** EMUI (Huawei, Honor) lets the user hide the navigation bar with a global setting. */
    public static boolean hasNavigationBarHideSetting() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.contains("huawei") || maker.contains("honor");
    }
}
