/*
 * Holds integer IDs of mipmap image resources, which are loaded through Android resource APIs. The
 * class cannot be instantiated.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent;

public final class R$mipmap {
    public static final int icon_end = 2131623947;
    public static final int icon_start = 2131623948;
    public static final int quec_rnmap_close = 2131624276;
    public static final int quec_rnmap_location = 2131624277;
    public static final int ride_navi_img = 2131624437;

    private R$mipmap() {
    }
}
