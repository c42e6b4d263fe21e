/*
 * Holds one OtaStateListener built from "kotlin.internal.PlatformDependent" at class load; the
 * getter always returns that instance.
 */
package app.platform;

import names.OtaStateListener;

public final class PlatformDependentNames {

    private static final OtaStateListener PLATFORM_DEPENDENT = new OtaStateListener("kotlin.internal.PlatformDependent");

    public static final OtaStateListener getPlatformDependent() {
        return PLATFORM_DEPENDENT;
    }
}
