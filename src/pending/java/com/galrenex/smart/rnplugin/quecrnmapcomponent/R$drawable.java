/*
 * Holds integer IDs of drawable resources, which are passed to Android APIs such as getDrawable or
 * setImageResource to load images and backgrounds. An ID only has meaning against the resource
 * table packaged in the same build, so it should be read from here and never copied as a literal.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent;

public final class R$drawable {
    public static final int bnav_setting_btn_bg_selector = 2131231380;
    public static final int bnav_setting_during_divider_medium = 2131231381;
    public static final int bnav_shape_du = 2131231382;
    public static final int bnav_tab_background = 2131231383;
    public static final int bnav_tv_background = 2131231384;
    public static final int callout = 2131231416;
    public static final int end_icon = 2131231640;
    public static final int end_mark = 2131231641;
    public static final int ic_launcher_background = 2131232351;
    public static final int icon_end = 2131232380;
    public static final int icon_start = 2131232381;
    public static final int marker = 2131232549;
    public static final int nav_settings_middle_selector = 2131232595;
    public static final int quec_rnmap_permission_dialog_bg = 2131233180;
    public static final int quec_rnmap_permission_dialog_button = 2131233181;
    public static final int quec_rnmap_permission_dialog_content_bg = 2131233182;
    public static final int start_icon = 2131233360;
    public static final int start_mark = 2131233361;

    /**
     * Private, so the class serves only as a holder of its static constants.
     */
    private R$drawable() {
    }
}
