/*
 * Holds the app_name resource id; the private constructor prevents instances.
 */
package com.galrenex.smart.rnplugin.quecrnmattermodule;

public final class R$string {
    public static final int app_name = 2131820599;

    private R$string() {
    }
}
