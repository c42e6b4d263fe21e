/*
 * Holds named int constants for the upgrade module's drawables, such as the shapes for its dialog,
 * button, gray and theme backgrounds.
 */
package com.galrenex.business.app.upgrade;

public final class R$drawable {
    public static final int ic_launcher_background = 2131232351;
    public static final int quec_app_upgrade_shape_button = 2131232849;
    public static final int quec_app_upgrade_shape_dialog = 2131232850;
    public static final int quec_app_upgrade_shape_gray = 2131232851;
    public static final int quec_app_upgrade_shape_theme = 2131232853;

    private R$drawable() {
    }
}
