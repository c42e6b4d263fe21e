/*
 * Holds one int resource id, app_name, and the private constructor blocks instantiation.
 */
package com.galrenex.smart.rnplugin.quecrnlogmodule;

public final class R$string {
    public static final int app_name = 2131820599;

    private R$string() {
    }
}
