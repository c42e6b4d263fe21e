/*
 * Holds int layout constants, one public static final field per name, each read by callers and
 * passed on as a number. The class is a final holder with a private constructor and keeps no
 * state. Values run strictly upward in declaration order, from 2131558940 to 2131558992. The run
 * is consecutive except for one gap, so all values are distinct and each must still be taken from
 * its own field.
 */
package com.galrenex.business.smart.config;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor instantiated from
 * outside; every member is a static constant.
 */
public final class R$layout {
    /**
     * As a compile-time constant, this value is copied into each class that reads it, so changing
     * it here needs those classes rebuilt before they see the new number.
     */
    public static final int quec_smart_config_activity_device_add = 2131558940;
    public static final int quec_smart_config_activity_device_bind_fail = 2131558941;
    public static final int quec_smart_config_activity_device_config = 2131558942;
    public static final int quec_smart_config_activity_device_search = 2131558943;
    public static final int quec_smart_config_activity_device_search_matter = 2131558944;
    public static final int quec_smart_config_activity_edit_device = 2131558945;
    public static final int quec_smart_config_activity_hand_bind = 2131558946;
    public static final int quec_smart_config_activity_hand_config = 2131558947;
    public static final int quec_smart_config_activity_net_config = 2131558948;
    public static final int quec_smart_config_activity_reset_device = 2131558949;
    public static final int quec_smart_config_activity_reset_device_pop = 2131558950;
    public static final int quec_smart_config_activity_select_product = 2131558951;
    public static final int quec_smart_config_activity_video_fullscreen = 2131558952;
    public static final int quec_smart_config_bluetooth_permission_dialog = 2131558953;
    public static final int quec_smart_config_change_failure_pop = 2131558954;
    public static final int quec_smart_config_dialog_wifi_hint = 2131558955;
    public static final int quec_smart_config_dialog_wifi_info_confirm = 2131558956;
    public static final int quec_smart_config_exo_controller = 2131558957;
    public static final int quec_smart_config_input_name_pop = 2131558958;
    public static final int quec_smart_config_input_pop = 2131558959;
    public static final int quec_smart_config_item_device_fail_guide = 2131558960;
    public static final int quec_smart_config_item_pairing_step = 2131558961;
    public static final int quec_smart_config_item_search = 2131558962;
    public static final int quec_smart_config_item_verify = 2131558963;
    public static final int quec_smart_config_layout_empty = 2131558964;
    public static final int quec_smart_config_location_permission_dialog = 2131558965;
    public static final int quec_smart_config_net_config_item = 2131558966;
    public static final int quec_smart_config_no_device_reason_dialog = 2131558967;
    /**
     * The consecutive run ends here: this value is 2131558968, and the next field starts at
     * 2131558971, skipping two numbers, so counting on from an earlier field gives wrong results
     * after this point.
     */
    public static final int quec_smart_config_no_device_tip_dialog = 2131558968;
    /**
     * From this field on, values again rise by one each, from 2131558971 up to 2131558992, so each
     * layout keeps a value of its own.
     */
    public static final int quec_smart_config_toast_result = 2131558971;
    public static final int quec_smart_config_upload_log_dialog = 2131558972;
    public static final int quec_smart_config_verify_dialog = 2131558973;
    public static final int quec_smart_config_verify_result = 2131558974;
    public static final int quec_smart_config_view_choose_room = 2131558975;
    public static final int quec_smart_config_view_edit_device = 2131558976;
    public static final int quec_smart_config_view_hand_left = 2131558977;
    public static final int quec_smart_config_view_hand_right = 2131558978;
    public static final int quec_smart_config_view_item_device = 2131558979;
    public static final int quec_smart_config_view_no_wifi = 2131558980;
    public static final int quec_smart_config_view_pairing_progress = 2131558981;
    public static final int quec_smart_config_view_scan_tip = 2131558982;
    public static final int quec_smart_config_view_select_product_item = 2131558983;
    public static final int quec_smart_config_view_setting_common = 2131558984;
    public static final int quec_smart_config_view_simple_video = 2131558985;
    public static final int quec_smart_config_view_text_view = 2131558986;
    /**
     * quec_smart_config_view_text_view_dark is one above quec_smart_config_view_text_view, but the
     * two are separate layouts with separate ids; neither is derived from the other.
     */
    public static final int quec_smart_config_view_text_view_dark = 2131558987;
    public static final int quec_smart_config_view_wifi_config = 2131558988;
    public static final int quec_smart_config_view_wifi_config_failed = 2131558989;
    public static final int quec_smart_config_view_wifi_send = 2131558990;
    public static final int quec_smart_config_wifi_permission_dialog = 2131558991;
    public static final int quec_smart_config_wifi_select_item = 2131558992;

    /**
     * No public constructor and no instance state; the class exists only to hold the constants
     * above.
     */
    private R$layout() {
    }
}
