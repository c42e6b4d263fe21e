/*
 * Holds integer IDs of color resources, which Android resource lookups such as getColorStateList
 * accept. The private constructor blocks instantiation.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent;

public final class R$color {
    public static final int bnav_setting_btn_text_selector = 2131099754;
    public static final int bnav_text_selector = 2131099755;
    public static final int bnav_traffic_info_color_selector = 2131099756;
    public static final int nsdk_route_result_tab_desc_selector = 2131100365;
    public static final int nsdk_route_result_tab_time_selector = 2131100366;

    private R$color() {
    }
}
