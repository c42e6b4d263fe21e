/*
 * Maps drawable resource names to integer identifiers held as public static final int constants,
 * which the compiler inlines into any referencing class. Values rise with the alphabetical order
 * of the names: three quec_ entries without the smart_config part come first with the lowest
 * values, then the quec_smart_config_ entries run from 2131233218 up to 2131233298. Several names
 * come in variants, such as light and dark backgrounds or blue and gray buttons, each with its own
 * identifier.
 */
package com.galrenex.business.smart.config;

public final class R$drawable {
    /**
     * These three names lack the smart_config part, and their values sit well below the rest, at
     * 2131232878, 2131232906 and 2131232957.
     */
    public static final int quec_back = 2131232878;
    public static final int quec_button_default_bg = 2131232906;
    public static final int quec_device_list_ui_cb_on = 2131232957;
    public static final int quec_smart_config_activity_exit = 2131233218;
    public static final int quec_smart_config_add = 2131233219;
    public static final int quec_smart_config_add_shape_bg = 2131233220;
    public static final int quec_smart_config_ani_wifi_send = 2131233221;
    public static final int quec_smart_config_arrow_right_blue = 2131233222;
    public static final int quec_smart_config_back = 2131233223;
    public static final int quec_smart_config_bg_top_round = 2131233224;
    public static final int quec_smart_config_bg_video_center_play = 2131233225;
    public static final int quec_smart_config_bind_fail_empty = 2131233226;
    public static final int quec_smart_config_bind_success = 2131233227;
    public static final int quec_smart_config_ble_logo = 2131233228;
    public static final int quec_smart_config_btn_normal = 2131233229;
    public static final int quec_smart_config_btn_wifi_change = 2131233230;
    public static final int quec_smart_config_button_add_bg = 2131233231;
    /**
     * The _2000 suffix is part of the name, so this entry has an identifier distinct from
     * quec_smart_config_button_add_bg one line above: 2131233232 against 2131233231.
     */
    public static final int quec_smart_config_button_add_bg_2000 = 2131233232;
    public static final int quec_smart_config_button_bg = 2131233233;
    public static final int quec_smart_config_button_retry_bg = 2131233234;
    public static final int quec_smart_config_change_btn_blue_bg = 2131233235;
    public static final int quec_smart_config_change_pop_shape_top = 2131233236;
    public static final int quec_smart_config_change_timeout_bg = 2131233237;
    public static final int quec_smart_config_checked_bg = 2131233238;
    public static final int quec_smart_config_close = 2131233239;
    public static final int quec_smart_config_divide_line = 2131233240;
    public static final int quec_smart_config_edit_cursor = 2131233241;
    public static final int quec_smart_config_empty_seach = 2131233242;
    public static final int quec_smart_config_finger_guidance = 2131233243;
    public static final int quec_smart_config_globe_fail = 2131233244;
    public static final int quec_smart_config_gradient_transparent_to_black = 2131233245;
    public static final int quec_smart_config_ic_back_white = 2131233246;
    /**
     * The fullscreen and fullscreen_exit icons are two separate identifiers, 2131233247 and
     * 2131233248, so switching the icon means switching between both values.
     */
    public static final int quec_smart_config_ic_fullscreen = 2131233247;
    public static final int quec_smart_config_ic_fullscreen_exit = 2131233248;
    public static final int quec_smart_config_item_device_bg = 2131233249;
    public static final int quec_smart_config_item_search_bg = 2131233250;
    public static final int quec_smart_config_item_select_product_bg = 2131233251;
    public static final int quec_smart_config_item_verify_bg = 2131233252;
    public static final int quec_smart_config_loading = 2131233253;
    public static final int quec_smart_config_loading_radar = 2131233254;
    public static final int quec_smart_config_m2 = 2131233255;
    public static final int quec_smart_config_more_right = 2131233256;
    public static final int quec_smart_config_no_device_bg = 2131233257;
    public static final int quec_smart_config_no_pwd_bg = 2131233258;
    /**
     * Light and dark backgrounds are separate identifiers, and each _dark name sits right after
     * its base, here 2131233259 then 2131233260; the tag_bg pair below follows the same pattern.
     */
    public static final int quec_smart_config_normal_bg = 2131233259;
    public static final int quec_smart_config_normal_bg_dark = 2131233260;
    public static final int quec_smart_config_pause = 2131233261;
    public static final int quec_smart_config_permission_bg = 2131233262;
    public static final int quec_smart_config_play = 2131233273;
    /**
     * Six reset device background variants are told apart only by suffix; the suffixes are kept as
     * they stand, and their values run from 2131233274 to 2131233279.
     */
    public static final int quec_smart_config_reset_device_bg_b1 = 2131233274;
    public static final int quec_smart_config_reset_device_bg_e7e7e7 = 2131233275;
    public static final int quec_smart_config_reset_device_bg_m1 = 2131233276;
    public static final int quec_smart_config_reset_device_blue_bg = 2131233277;
    public static final int quec_smart_config_reset_device_dark_bg = 2131233278;
    public static final int quec_smart_config_reset_device_gray_bg = 2131233279;
    public static final int quec_smart_config_retry = 2131233280;
    public static final int quec_smart_config_room_choose_bg = 2131233281;
    public static final int quec_smart_config_room_default_bg = 2131233282;
    public static final int quec_smart_config_seach_error = 2131233283;
    public static final int quec_smart_config_step_loading = 2131233284;
    public static final int quec_smart_config_tag_bg = 2131233285;
    public static final int quec_smart_config_tag_bg_dark = 2131233286;
    public static final int quec_smart_config_text_color = 2131233287;
    public static final int quec_smart_config_transparent_placeholder = 2131233288;
    /**
     * Blue and gray upload log buttons are separate identifiers, followed by the upload log dialog
     * background.
     */
    public static final int quec_smart_config_upload_log_btn_blue = 2131233289;
    public static final int quec_smart_config_upload_log_btn_gray = 2131233290;
    public static final int quec_smart_config_upload_log_dialog_bg = 2131233291;
    public static final int quec_smart_config_verify_bg = 2131233292;
    public static final int quec_smart_config_verify_result_bg = 2131233293;
    public static final int quec_smart_config_wifi_ble_closed_bg = 2131233294;
    public static final int quec_smart_config_wifi_config_bg = 2131233295;
    /**
     * The last three names belong to the Wi-Fi info confirm dialog, with 2131233298 the highest
     * value in the class.
     */
    public static final int quec_smart_config_wifi_info_confirm_dialog_background = 2131233296;
    public static final int quec_smart_config_wifi_info_confirm_primary_button = 2131233297;
    public static final int quec_smart_config_wifi_info_confirm_secondary_button = 2131233298;

    /**
     * The private constructor blocks instantiation, because the class exposes only static
     * constants.
     */
    private R$drawable() {
    }
}
