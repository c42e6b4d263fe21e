/*
 * Holds integer identifiers for four dialog animation resources, named as enter and exit pairs for
 * down and scale, which are passed to Android animation and style lookups.
 */
package com.galrenex.business.personal.center;

public final class R$anim {
    public static final int quec_personal_center_anim_dialog_down_enter = 2130772036;
    public static final int quec_personal_center_anim_dialog_down_exit = 2130772037;
    public static final int quec_personal_center_anim_dialog_scale_enter = 2130772038;
    public static final int quec_personal_center_anim_dialog_scale_exit = 2130772039;

    private R$anim() {
    }
}
