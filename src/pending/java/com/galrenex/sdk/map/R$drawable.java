/*
 * Integer resource ids for the map module's drawables, used in Android resource lookups.
 */
package com.galrenex.sdk.map;

public final class R$drawable {
    public static final int quec_map_sdk_marker_default = 2131233111;

    private R$drawable() {
    }
}
