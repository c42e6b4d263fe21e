/*
 * Holds the integer ID of one raw resource, opened with openRawResource.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent;

public final class R$raw {
    public static final int mapstyle_night = 2131755019;

    private R$raw() {
    }
}
