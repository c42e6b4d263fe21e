/*
 * Integer id for the map module's string shown when no map is available.
 */
package com.galrenex.sdk.map;

public final class R$string {
    public static final int quec_map_sdk_no_map_hint = 2131822694;

    private R$string() {
    }
}
