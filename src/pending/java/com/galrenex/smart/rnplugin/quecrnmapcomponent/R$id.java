/*
 * Holds integer IDs of views inside inflated layouts, used with findViewById to reach those views.
 * The private constructor blocks instantiation.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent;

public final class R$id {
    public static final int btn_to_setting = 2131362034;
    public static final int clayout_content = 2131362154;
    public static final int hint = 2131362495;
    public static final int img_close = 2131362552;
    public static final int permission = 2131363476;
    public static final int permission_hint = 2131363480;
    public static final int title = 2131363938;

    private R$id() {
    }
}
