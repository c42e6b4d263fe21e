/*
 * Holds the integer ID of one layout resource, used for inflation.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent;

public final class R$layout {
    public static final int map_pemission_dialog = 2131558539;

    private R$layout() {
    }
}
