/*
 * Integer id for the map module's raw resource holding a night map style.
 */
package com.galrenex.sdk.map;

public final class R$raw {
    public static final int mapstyle_night = 2131755019;

    private R$raw() {
    }
}
