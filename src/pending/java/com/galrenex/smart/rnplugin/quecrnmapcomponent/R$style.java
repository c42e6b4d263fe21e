/*
 * Holds the integer ID of one style resource, applied as a theme.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent;

public final class R$style {
    public static final int MapBottomDialog = 2131886411;

    private R$style() {
    }
}
