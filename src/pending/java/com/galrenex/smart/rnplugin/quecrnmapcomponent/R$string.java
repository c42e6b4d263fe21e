/*
 * Holds integer IDs of two string resources, read with getString.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent;

public final class R$string {
    public static final int app_name = 2131820599;
    public static final int quec_user_location_description = 2131823279;

    private R$string() {
    }
}
