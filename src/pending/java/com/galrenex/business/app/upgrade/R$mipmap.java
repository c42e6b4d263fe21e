/*
 * Holds named int constants for the upgrade module's mipmaps: the launcher icons, the upgrade
 * background and the close image.
 */
package com.galrenex.business.app.upgrade;

public final class R$mipmap {
    public static final int ic_launcher = 2131623944;
    public static final int ic_launcher_round = 2131623945;
    public static final int quec_app_upgrade_bg = 2131623958;
    public static final int quec_upgrade_close = 2131624424;

    private R$mipmap() {
    }
}
