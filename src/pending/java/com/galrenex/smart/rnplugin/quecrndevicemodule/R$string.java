/*
 * Holds integer resource IDs for this package's app name string and one error-code string.
 */
package com.galrenex.smart.rnplugin.quecrndevicemodule;

public final class R$string {
    public static final int app_name = 2131820599;
    public static final int quec_error_code_5557 = 2131822141;

    private R$string() {
    }
}
