/*
 * Holds int IDs that name image resources for Android's Resources API; a caller passes a field
 * such as quec_smart_config_wifi_icon to a drawable-loading call and gets the matching image back.
 * The class has no logic or state, only static final int values, and its private constructor
 * leaves it with no instances. Each field is a compile-time constant, so Java copies its value
 * into every class that reads it, and a changed value only reaches callers once they are rebuilt.
 */
package com.galrenex.business.smart.config;

public final class R$mipmap {
    /**
     * The values rise in field order but skip numbers: arrow_round is 2131624327 and back_icon is
     * 2131624329. No code should derive one ID by adding an offset to another; always refer to the
     * named field.
     */
    public static final int quec_icon_pwd = 2131624175;
    public static final int quec_icon_wifi_name = 2131624183;
    public static final int quec_smart_config_add = 2131624321;
    public static final int quec_smart_config_add_icon = 2131624322;
    public static final int quec_smart_config_arrow_load = 2131624323;
    public static final int quec_smart_config_arrow_more = 2131624324;
    public static final int quec_smart_config_arrow_right = 2131624325;
    public static final int quec_smart_config_arrow_right_blue = 2131624326;
    public static final int quec_smart_config_arrow_round = 2131624327;
    public static final int quec_smart_config_back_icon = 2131624329;
    public static final int quec_smart_config_bind_fail = 2131624330;
    public static final int quec_smart_config_ble = 2131624331;
    /**
     * Several names have a _dark twin whose value here is one higher, such as ble_closed_icon
     * 2131624332 and ble_closed_icon_dark 2131624333. Nothing in this class chooses between the
     * two, so the code that shows the image must pick the field itself.
     */
    public static final int quec_smart_config_ble_closed_icon = 2131624332;
    public static final int quec_smart_config_ble_closed_icon_dark = 2131624333;
    public static final int quec_smart_config_ble_searching = 2131624334;
    public static final int quec_smart_config_ble_searching_icon = 2131624335;
    public static final int quec_smart_config_bluetooth_background = 2131624336;
    public static final int quec_smart_config_bluetooth_background_dark = 2131624337;
    public static final int quec_smart_config_change_wifi = 2131624338;
    public static final int quec_smart_config_cross = 2131624339;
    public static final int quec_smart_config_device_pic = 2131624340;
    public static final int quec_smart_config_device_wifi_loaded = 2131624341;
    public static final int quec_smart_config_edit = 2131624342;
    public static final int quec_smart_config_empty = 2131624343;
    public static final int quec_smart_config_eye_display = 2131624344;
    public static final int quec_smart_config_eye_hide = 2131624345;
    public static final int quec_smart_config_fail_icon = 2131624346;
    public static final int quec_smart_config_failed = 2131624347;
    public static final int quec_smart_config_failed_round = 2131624348;
    public static final int quec_smart_config_hand_empty = 2131624349;
    public static final int quec_smart_config_hand_icon = 2131624350;
    public static final int quec_smart_config_icon_close = 2131624351;
    public static final int quec_smart_config_icon_toast_fail = 2131624352;
    public static final int quec_smart_config_key = 2131624353;
    public static final int quec_smart_config_key_dark = 2131624354;
    public static final int quec_smart_config_location_background = 2131624355;
    public static final int quec_smart_config_location_background_dark = 2131624356;
    public static final int quec_smart_config_lock_highlight_icon = 2131624357;
    public static final int quec_smart_config_lock_icon = 2131624358;
    public static final int quec_smart_config_new_phone = 2131624359;
    public static final int quec_smart_config_no_wifi = 2131624360;
    public static final int quec_smart_config_phone = 2131624361;
    public static final int quec_smart_config_phone_dark = 2131624362;
    public static final int quec_smart_config_refresh = 2131624363;
    public static final int quec_smart_config_remove_icon = 2131624364;
    public static final int quec_smart_config_reset_icon = 2131624365;
    public static final int quec_smart_config_reset_select = 2131624366;
    public static final int quec_smart_config_reset_unselect = 2131624367;
    public static final int quec_smart_config_reset_unselect_dark = 2131624368;
    public static final int quec_smart_config_router = 2131624369;
    public static final int quec_smart_config_scan = 2131624370;
    public static final int quec_smart_config_scan_dark = 2131624371;
    public static final int quec_smart_config_search_dot = 2131624372;
    public static final int quec_smart_config_search_dvice_icon = 2131624373;
    public static final int quec_smart_config_slide_icon = 2131624374;
    public static final int quec_smart_config_slide_icon_dark = 2131624375;
    public static final int quec_smart_config_step_loading = 2131624376;
    /**
     * The strength fields exist only for levels 0, 40, 60, 80 and 100, so any other level has to
     * be mapped onto one of these five by the reader. Their IDs do not grow with the level:
     * strength_0 is 2131624377 and strength_100 is 2131624379, so strength_0 + 2 gives the 100
     * field, not the 40 one.
     */
    public static final int quec_smart_config_strength_0 = 2131624377;
    public static final int quec_smart_config_strength_0_dark = 2131624378;
    public static final int quec_smart_config_strength_100 = 2131624379;
    public static final int quec_smart_config_strength_100_dark = 2131624380;
    public static final int quec_smart_config_strength_40 = 2131624381;
    public static final int quec_smart_config_strength_40_dark = 2131624382;
    public static final int quec_smart_config_strength_60 = 2131624383;
    public static final int quec_smart_config_strength_60_dark = 2131624384;
    public static final int quec_smart_config_strength_80 = 2131624385;
    public static final int quec_smart_config_strength_80_dark = 2131624386;
    public static final int quec_smart_config_success = 2131624387;
    public static final int quec_smart_config_success_arrow = 2131624388;
    public static final int quec_smart_config_success_icon = 2131624389;
    public static final int quec_smart_config_switch_on = 2131624390;
    public static final int quec_smart_config_system_bluetooth = 2131624391;
    public static final int quec_smart_config_system_bluetooth_dark = 2131624392;
    public static final int quec_smart_config_system_location = 2131624393;
    public static final int quec_smart_config_system_location_dark = 2131624394;
    public static final int quec_smart_config_wait = 2131624395;
    public static final int quec_smart_config_wifi = 2131624396;
    public static final int quec_smart_config_wifi_closed_icon = 2131624397;
    public static final int quec_smart_config_wifi_closed_icon_dark = 2131624398;
    public static final int quec_smart_config_wifi_highlight_icon = 2131624399;
    public static final int quec_smart_config_wifi_hint = 2131624400;
    public static final int quec_smart_config_wifi_hint_dark = 2131624401;
    public static final int quec_smart_config_wifi_icon = 2131624402;
    public static final int quec_smart_config_wifi_refresh = 2131624403;
    /**
     * The three numbered send fields hold the consecutive values 2131624404 to 2131624406. Code
     * that needs them in order should still list the three fields by name rather than step from
     * the first.
     */
    public static final int quec_smart_config_wifi_send_1 = 2131624404;
    public static final int quec_smart_config_wifi_send_2 = 2131624405;
    public static final int quec_smart_config_wifi_send_3 = 2131624406;
    public static final int quec_smart_config_wifi_tip = 2131624407;
    public static final int quec_smart_config_wifi_tip_dark = 2131624408;

    /**
     * The only constructor is private and empty, so no outside code can create an instance and
     * every field is read statically.
     */
    private R$mipmap() {
    }
}
