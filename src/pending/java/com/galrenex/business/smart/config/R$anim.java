/*
 * Maps each animation resource name to a fixed integer identifier as compile-time constants that
 * readers inline; the dialog in and out entries and the four Wi-Fi selector slide entries form
 * paired sets.
 */
package com.galrenex.business.smart.config;

public final class R$anim {
    public static final int quec_smart_config_devices_in = 2130772040;
    public static final int quec_smart_config_dialog_in = 2130772041;
    public static final int quec_smart_config_dialog_out = 2130772042;
    public static final int quec_smart_config_rotaterepeat = 2130772045;
    public static final int quec_smart_config_wifi_selector_in_left = 2130772046;
    public static final int quec_smart_config_wifi_selector_in_right = 2130772047;
    public static final int quec_smart_config_wifi_selector_out_left = 2130772048;
    public static final int quec_smart_config_wifi_selector_out_right = 2130772049;

    private R$anim() {
    }
}
