/*
 * Holds the app_name string resource id as an int constant.
 */
package com.galrenex.smart.rnplugin.quecrnstatusbarmodule;

public final class R$string {
    public static final int app_name = 2131820599;

    private R$string() {
    }
}
