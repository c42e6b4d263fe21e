/*
 * Holds the integer resource ID for this package's app name string.
 */
package com.galrenex.smart.rnplugin.quecrngroupmodule;

public final class R$string {
    public static final int app_name = 2131820599;

    private R$string() {
    }
}
