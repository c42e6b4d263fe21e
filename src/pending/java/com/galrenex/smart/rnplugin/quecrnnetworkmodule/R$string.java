/*
 * Holds one static integer string-resource constant, and the private constructor prevents
 * instances.
 */
package com.galrenex.smart.rnplugin.quecrnnetworkmodule;

public final class R$string {
    private R$string() {
    }

    public static final int app_name = 0x7f110037;
}
