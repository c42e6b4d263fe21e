/*
 * Integer ids for the map module's mipmap images.
 */
package com.galrenex.sdk.map;

public final class R$mipmap {
    public static final int quec_map_sdk_empty_bg = 2131624208;
    public static final int quec_map_sdk_marker_default = 2131624209;

    private R$mipmap() {
    }
}
