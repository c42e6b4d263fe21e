/*
 * Holds a flat table of named int constants and nothing else: nothing runs, no state changes, and
 * the class cannot be instantiated. Every field is a static final int set from a literal, so each
 * is a compile-time constant that javac copies into any class that reads it and that can serve as
 * a switch case label. Values rise strictly from the top of the list to the bottom, so no two
 * constants share a value. Neighbouring values often have gaps between them, so a value cannot be
 * found by counting from another one.
 */
package com.galrenex.business.smart.config;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor created; callers use
 * the static fields directly. Because each field is inlined where it is read, changing a value
 * here reaches a calling class only when that class is compiled again.
 */
public final class R$string {
    /**
     * The only constant without the quec_ prefix and the smallest value in the table, 2131820611;
     * the name keeps its spelling as it stands, and code refers to it by that exact spelling.
     */
    public static final int ble_disconnectd = 2131820611;
    /**
     * The quec_ constants begin here and keep rising down the list. The first gap is wide:
     * quec_add_all at 2131821136 sits 525 above ble_disconnectd's 2131820611.
     */
    public static final int quec_add_all = 2131821136;
    public static final int quec_add_device_need_ble = 2131821137;
    public static final int quec_add_device_wifiInfo_error = 2131821138;
    public static final int quec_back_to_home = 2131821251;
    public static final int quec_binging_add_fail = 2131821256;
    public static final int quec_binging_time_out = 2131821257;
    public static final int quec_ble_closed_failure = 2131821258;
    public static final int quec_bluetooth_not_open = 2131821260;
    /**
     * Values are unique but not packed. For example, quec_cancel is 2131821266 and
     * quec_choice_wifi is 2131821268, so 2131821267 belongs to no constant in this class.
     */
    public static final int quec_cancel = 2131821266;
    public static final int quec_choice_wifi = 2131821268;
    public static final int quec_connect_retry = 2131821278;
    /**
     * The quec_device_ family starts after a gap of 245, from quec_connect_retry at 2131821278 to
     * quec_device_add at 2131821523. Inside the family, values mostly step by one with small gaps,
     * for example 2131821528 to 2131821532.
     */
    public static final int quec_device_add = 2131821523;
    public static final int quec_device_auto_search = 2131821525;
    public static final int quec_device_bind_fail = 2131821526;
    public static final int quec_device_bind_success = 2131821527;
    public static final int quec_device_bind_timeout = 2131821528;
    public static final int quec_device_bound = 2131821532;
    public static final int quec_device_cancel = 2131821536;
    public static final int quec_device_change_net = 2131821537;
    public static final int quec_device_config_fail = 2131821538;
    public static final int quec_device_config_success = 2131821539;
    /**
     * The tip_one, tip_three and tip_two values run 2131821540, 2131821541, 2131821542 in that
     * order. So the word in each name does not set its place among the values, and a tip number
     * cannot be turned into a value by adding to tip_one.
     */
    public static final int quec_device_config_tip_one = 2131821540;
    public static final int quec_device_config_tip_three = 2131821541;
    public static final int quec_device_config_tip_two = 2131821542;
    public static final int quec_device_connect_network = 2131821543;
    public static final int quec_device_connect_tip = 2131821544;
    public static final int quec_device_connet_search = 2131821545;
    public static final int quec_device_data_send_success = 2131821546;
    public static final int quec_device_data_sending = 2131821547;
    public static final int quec_device_edit_failure = 2131821555;
    public static final int quec_device_know = 2131821565;
    public static final int quec_device_name = 2131821578;
    public static final int quec_device_net_config = 2131821579;
    public static final int quec_device_net_config_tip = 2131821580;
    public static final int quec_device_next_step = 2131821581;
    public static final int quec_device_no_wifi = 2131821585;
    public static final int quec_device_no_wifi_tip = 2131821586;
    public static final int quec_device_nothing = 2131821590;
    public static final int quec_device_pairing_add = 2131821594;
    public static final int quec_device_pairing_empty = 2131821595;
    public static final int quec_device_reconfig = 2131821607;
    public static final int quec_device_rescan = 2131821612;
    public static final int quec_device_search = 2131821616;
    public static final int quec_device_searching = 2131821619;
    public static final int quec_device_set_name = 2131821620;
    public static final int quec_device_sn = 2131821631;
    public static final int quec_device_sure = 2131821636;
    public static final int quec_device_to_connect = 2131821638;
    public static final int quec_device_to_set = 2131821640;
    public static final int quec_device_wifi_input_tip = 2131821643;
    public static final int quec_device_wifi_psw_input_tip = 2131821644;
    public static final int quec_dk = 2131821651;
    /**
     * The digits in these two names do not appear in their values: quec_error_code_5049 is
     * 2131821704 and quec_error_code_5864 is 2131822261, which are 557 apart. A lookup keyed by
     * those digits has to map them explicitly to these fields; no sum gets from one to the other.
     */
    public static final int quec_error_code_5049 = 2131821704;
    public static final int quec_error_code_5864 = 2131822261;
    public static final int quec_exit = 2131822276;
    public static final int quec_exit_tip_title = 2131822278;
    public static final int quec_family_device_input_name = 2131822302;
    public static final int quec_feedback_issue = 2131822404;
    public static final int quec_finish = 2131822410;
    public static final int quec_go_binding = 2131822415;
    public static final int quec_home_page_to_add = 2131822521;
    public static final int quec_login_sure = 2131822666;
    public static final int quec_mac = 2131822691;
    /**
     * The quec_matter_ run holds 2131822696 through 2131822700 with no gaps, then 2131822704,
     * 2131822705, 2131822709 and 2131822712. Any code that steps through a run by adding one to a
     * value would land on values that belong to no constant here.
     */
    public static final int quec_matter_code_illegality = 2131822696;
    public static final int quec_matter_commission_fail = 2131822697;
    public static final int quec_matter_commission_fail_timeout = 2131822698;
    public static final int quec_matter_commission_fail_wifi = 2131822699;
    public static final int quec_matter_default_name = 2131822700;
    public static final int quec_matter_fail_content = 2131822704;
    public static final int quec_matter_fail_title = 2131822705;
    public static final int quec_matter_quec_deafault_name = 2131822709;
    public static final int quec_matter_user_domain_illegality = 2131822712;
    public static final int quec_new_device = 2131822745;
    public static final int quec_no_binding_device = 2131822746;
    /**
     * The quec_no_device_ run spans 2131822747 to 2131822764 with one hole:
     * quec_no_device_one_content_part is 2131822757 and quec_no_device_situation is 2131822759, so
     * 2131822758 is not assigned in this class.
     */
    public static final int quec_no_device_add_partone = 2131822747;
    public static final int quec_no_device_add_partone_content = 2131822748;
    public static final int quec_no_device_check_reason = 2131822749;
    public static final int quec_no_device_five = 2131822750;
    public static final int quec_no_device_four = 2131822751;
    public static final int quec_no_device_four_content = 2131822752;
    public static final int quec_no_device_four_matter = 2131822753;
    public static final int quec_no_device_four_matter_content = 2131822754;
    public static final int quec_no_device_one = 2131822755;
    public static final int quec_no_device_one_content = 2131822756;
    public static final int quec_no_device_one_content_part = 2131822757;
    public static final int quec_no_device_situation = 2131822759;
    public static final int quec_no_device_three = 2131822760;
    public static final int quec_no_device_three_content = 2131822761;
    public static final int quec_no_device_tip = 2131822762;
    public static final int quec_no_device_two = 2131822763;
    public static final int quec_no_device_two_content = 2131822764;
    /**
     * These three are consecutive, 2131822768, then quec_no_this_device_permission at 2131822770
     * and quec_no_wifi_permission at 2131822771. The hole at 2131822769 means even this short
     * group cannot be walked by incrementing a value.
     */
    public static final int quec_no_pwd_tip = 2131822768;
    public static final int quec_no_this_device_permission = 2131822770;
    public static final int quec_no_wifi_permission = 2131822771;
    public static final int quec_not_my_device = 2131822776;
    public static final int quec_open_get_wifi_permission = 2131822795;
    public static final int quec_open_system_ble_and_retry = 2131822796;
    public static final int quec_open_system_bluetooth = 2131822797;
    public static final int quec_open_system_wifi = 2131822798;
    /**
     * quec_pairing_back through quec_pairing_reset_device run without gaps from 2131822837 to
     * 2131822854. quec_pairing_search_empty then jumps to 2131822858, and the run ends at
     * quec_pairing_wifi_permission, 2131822861.
     */
    public static final int quec_pairing_back = 2131822837;
    public static final int quec_pairing_bind_tiomeout = 2131822838;
    public static final int quec_pairing_ble = 2131822839;
    public static final int quec_pairing_ble_connect_timeout = 2131822840;
    public static final int quec_pairing_ble_open = 2131822841;
    public static final int quec_pairing_ble_permission = 2131822842;
    public static final int quec_pairing_cloud_connection_failed = 2131822843;
    public static final int quec_pairing_device_already_bound = 2131822844;
    public static final int quec_pairing_device_bind_failed = 2131822845;
    public static final int quec_pairing_device_ble_refuse = 2131822846;
    public static final int quec_pairing_device_connecting = 2131822847;
    public static final int quec_pairing_device_fail = 2131822848;
    public static final int quec_pairing_location_exception = 2131822849;
    public static final int quec_pairing_location_exception_tip = 2131822850;
    public static final int quec_pairing_near_empty = 2131822851;
    public static final int quec_pairing_next_step = 2131822852;
    public static final int quec_pairing_pre_step = 2131822853;
    public static final int quec_pairing_reset_device = 2131822854;
    public static final int quec_pairing_search_empty = 2131822858;
    public static final int quec_pairing_sure_next = 2131822859;
    public static final int quec_pairing_wifi_open = 2131822860;
    public static final int quec_pairing_wifi_permission = 2131822861;
    public static final int quec_permission_location_device = 2131822875;
    public static final int quec_permission_near_device = 2131822876;
    public static final int quec_please_open_app_ble_first = 2131822883;
    public static final int quec_refresh_footer_finish = 2131822895;
    public static final int quec_refresh_header_update = 2131822904;
    public static final int quec_reminder = 2131822908;
    public static final int quec_retry_step = 2131822915;
    public static final int quec_retry_tip = 2131822916;
    public static final int quec_save = 2131822920;
    public static final int quec_scanned_device = 2131822924;
    public static final int quec_search_timeout = 2131822969;
    public static final int quec_search_timeout_tip = 2131822970;
    public static final int quec_select_products = 2131822978;
    public static final int quec_set_device_fail_tip = 2131822983;
    public static final int quec_set_home_list_common = 2131822986;
    public static final int quec_setting_permission_open = 2131823003;
    public static final int quec_share_group_add_group = 2131823011;
    /**
     * The quec_smart_config_ family is the largest block and runs from 2131823014 to 2131823202.
     * Its values are unique and rising like the rest, so it is safe to use any of them as a
     * distinct switch case label next to constants from other families.
     */
    public static final int quec_smart_config_add_device_success = 2131823014;
    public static final int quec_smart_config_add_success = 2131823015;
    public static final int quec_smart_config_allow_location = 2131823018;
    public static final int quec_smart_config_already_open = 2131823019;
    public static final int quec_smart_config_already_set = 2131823020;
    public static final int quec_smart_config_black_list = 2131823021;
    public static final int quec_smart_config_ble_connect_failed = 2131823022;
    public static final int quec_smart_config_ble_weak_hint = 2131823023;
    public static final int quec_smart_config_change_device_name = 2131823024;
    public static final int quec_smart_config_continue = 2131823025;
    public static final int quec_smart_config_continue_operation = 2131823026;
    public static final int quec_smart_config_continue_using_current_wifi = 2131823027;
    public static final int quec_smart_config_continue_verify = 2131823028;
    public static final int quec_smart_config_device_add_time_out = 2131823029;
    public static final int quec_smart_config_device_search_hint = 2131823030;
    public static final int quec_smart_config_device_verify = 2131823031;
    /**
     * The fail_guide_ run is unbroken, from 2131823032 to 2131823060, which is 29 values for 29
     * names.
     */
    public static final int quec_smart_config_fail_guide_ble_disconnect_other = 2131823032;
    public static final int quec_smart_config_fail_guide_ble_enable = 2131823033;
    public static final int quec_smart_config_fail_guide_check_broadband = 2131823034;
    public static final int quec_smart_config_fail_guide_close_other_wifi = 2131823035;
    public static final int quec_smart_config_fail_guide_close_to_device = 2131823036;
    public static final int quec_smart_config_fail_guide_device_pairing_state = 2131823037;
    public static final int quec_smart_config_fail_guide_device_power_on = 2131823038;
    public static final int quec_smart_config_fail_guide_manual_reset_back = 2131823039;
    public static final int quec_smart_config_fail_guide_phone_close = 2131823040;
    public static final int quec_smart_config_fail_guide_reset_manual = 2131823041;
    public static final int quec_smart_config_fail_guide_reset_with_jump = 2131823042;
    public static final int quec_smart_config_fail_guide_router_blocklist = 2131823043;
    public static final int quec_smart_config_fail_guide_router_close = 2131823044;
    public static final int quec_smart_config_fail_guide_router_dhcp = 2131823045;
    public static final int quec_smart_config_fail_guide_router_encrypt = 2131823046;
    public static final int quec_smart_config_fail_guide_router_encrypt_check = 2131823047;
    public static final int quec_smart_config_fail_guide_router_encrypt_how_to_check = 2131823048;
    public static final int quec_smart_config_fail_guide_router_kick_devices = 2131823049;
    public static final int quec_smart_config_fail_guide_router_mac_filter = 2131823050;
    public static final int quec_smart_config_fail_guide_router_restart = 2131823051;
    /**
     * The three router_restart names are separate constants with their own values, 2131823051,
     * 2131823052 and 2131823053. A shared prefix never makes two fields interchangeable.
     */
    public static final int quec_smart_config_fail_guide_router_restart_2_3 = 2131823052;
    public static final int quec_smart_config_fail_guide_router_restart_2_3_wave = 2131823053;
    public static final int quec_smart_config_fail_guide_router_restart_later = 2131823054;
    public static final int quec_smart_config_fail_guide_router_whitelist = 2131823055;
    public static final int quec_smart_config_fail_guide_test_same_wifi = 2131823056;
    public static final int quec_smart_config_fail_guide_unbind_first = 2131823057;
    public static final int quec_smart_config_fail_guide_wifi_2_4g = 2131823058;
    public static final int quec_smart_config_fail_guide_wifi_5g_how_to_set = 2131823059;
    public static final int quec_smart_config_fail_guide_wifi_correct = 2131823060;
    /**
     * The five h5_page values are consecutive here: page1 is 2131823061 and page5 is 2131823065,
     * so page N happens to equal 2131823060 + N. No code in the class ties the page number to the
     * value, so arithmetic on it depends on this exact layout, while naming the field does not.
     */
    public static final int quec_smart_config_fail_h5_page1 = 2131823061;
    public static final int quec_smart_config_fail_h5_page2 = 2131823062;
    public static final int quec_smart_config_fail_h5_page3 = 2131823063;
    public static final int quec_smart_config_fail_h5_page4 = 2131823064;
    public static final int quec_smart_config_fail_h5_page5 = 2131823065;
    /**
     * with_code is 2131823068 and with_sub_code is 2131823069, right after h5_page5 at 2131823065.
     * So 2131823066 and 2131823067 are unassigned here.
     */
    public static final int quec_smart_config_fail_reason_with_code = 2131823068;
    public static final int quec_smart_config_fail_reason_with_sub_code = 2131823069;
    /**
     * The fail_tip_ run is unbroken from 2131823070 to 2131823084, which is fifteen values for
     * fifteen names.
     */
    public static final int quec_smart_config_fail_tip_ap_blacklist = 2131823070;
    public static final int quec_smart_config_fail_tip_ap_full = 2131823071;
    public static final int quec_smart_config_fail_tip_ble_auth_pure = 2131823072;
    public static final int quec_smart_config_fail_tip_ble_connect = 2131823073;
    public static final int quec_smart_config_fail_tip_ble_connect_pure = 2131823074;
    public static final int quec_smart_config_fail_tip_default = 2131823075;
    public static final int quec_smart_config_fail_tip_device_bound = 2131823076;
    public static final int quec_smart_config_fail_tip_device_not_found = 2131823077;
    public static final int quec_smart_config_fail_tip_device_refuse = 2131823078;
    public static final int quec_smart_config_fail_tip_router_no_internet = 2131823079;
    public static final int quec_smart_config_fail_tip_wifi_auth_fail = 2131823080;
    public static final int quec_smart_config_fail_tip_wifi_beacon_lost = 2131823081;
    public static final int quec_smart_config_fail_tip_wifi_dhcp_fail = 2131823082;
    public static final int quec_smart_config_fail_tip_wifi_not_found = 2131823083;
    public static final int quec_smart_config_fail_tip_wifi_pwd_error = 2131823084;
    public static final int quec_smart_config_go_open = 2131823085;
    public static final int quec_smart_config_go_reset_device = 2131823086;
    public static final int quec_smart_config_go_setting = 2131823087;
    public static final int quec_smart_config_guide_alert_5g_hint = 2131823088;
    public static final int quec_smart_config_guide_input_change = 2131823089;
    public static final int quec_smart_config_guide_input_go_on = 2131823090;
    /**
     * After input_go_on at 2131823090, the next value is 2131823095, a gap of five. Then
     * 2131823096 follows, and 2131823098 skips 2131823097.
     */
    public static final int quec_smart_config_guide_input_wifi_pwd_empty = 2131823095;
    public static final int quec_smart_config_guide_input_wifi_pwd_limit = 2131823096;
    public static final int quec_smart_config_guide_input_wifi_sure_title = 2131823098;
    public static final int quec_smart_config_guide_reinput = 2131823099;
    public static final int quec_smart_config_is_adding = 2131823110;
    public static final int quec_smart_config_location_permission_explain = 2131823111;
    public static final int quec_smart_config_location_permission_title = 2131823112;
    public static final int quec_smart_config_location_permission_title2 = 2131823113;
    public static final int quec_smart_config_more_help = 2131823114;
    public static final int quec_smart_config_needs_reset = 2131823115;
    public static final int quec_smart_config_net_setting = 2131823116;
    public static final int quec_smart_config_open = 2131823117;
    public static final int quec_smart_config_open_ble_permission_tip = 2131823118;
    public static final int quec_smart_config_open_location_system = 2131823119;
    public static final int quec_smart_config_pairing_phone_close_tip = 2131823120;
    public static final int quec_smart_config_pairing_router_close_tip = 2131823121;
    /**
     * The seven pairing_step_ constants are consecutive, 2131823122 through 2131823128. The next
     * constant, permission_item_app_location, jumps to 2131823145.
     */
    public static final int quec_smart_config_pairing_step_bind = 2131823122;
    public static final int quec_smart_config_pairing_step_binding = 2131823123;
    public static final int quec_smart_config_pairing_step_connect = 2131823124;
    public static final int quec_smart_config_pairing_step_connecting = 2131823125;
    public static final int quec_smart_config_pairing_step_device_online = 2131823126;
    public static final int quec_smart_config_pairing_step_device_onlineing = 2131823127;
    public static final int quec_smart_config_pairing_step_discover = 2131823128;
    public static final int quec_smart_config_permission_item_app_location = 2131823145;
    public static final int quec_smart_config_permission_item_near_device = 2131823146;
    public static final int quec_smart_config_permission_item_separator = 2131823147;
    public static final int quec_smart_config_permission_item_system_bluetooth = 2131823148;
    public static final int quec_smart_config_permission_item_system_location = 2131823149;
    public static final int quec_smart_config_pwd_error = 2131823151;
    public static final int quec_smart_config_pwd_not_long_enough_hint = 2131823152;
    public static final int quec_smart_config_quit_tip = 2131823153;
    public static final int quec_smart_config_quit_tip2 = 2131823154;
    public static final int quec_smart_config_retry_later = 2131823155;
    public static final int quec_smart_config_scan_nearby_device = 2131823156;
    public static final int quec_smart_config_search_device_tip = 2131823157;
    public static final int quec_smart_config_search_device_tip_highlight = 2131823158;
    public static final int quec_smart_config_search_device_tip_placeholder = 2131823159;
    public static final int quec_smart_config_see_more = 2131823160;
    public static final int quec_smart_config_skip = 2131823161;
    public static final int quec_smart_config_skip_verify_hint = 2131823162;
    /**
     * timeout_reason_1 and timeout_reason_2 are 2131823163 and 2131823164. As with the other
     * numbered names, the digit at the end of each name is not part of its value.
     */
    public static final int quec_smart_config_timeout_reason_1 = 2131823163;
    public static final int quec_smart_config_timeout_reason_2 = 2131823164;
    public static final int quec_smart_config_timeout_sub_title = 2131823165;
    public static final int quec_smart_config_timeout_title = 2131823166;
    /**
     * The seven upload_log_ constants are consecutive, 2131823167 to 2131823173.
     * quec_smart_config_verify follows at 2131823175, so 2131823174 is unassigned.
     */
    public static final int quec_smart_config_upload_log_dialog_allow = 2131823167;
    public static final int quec_smart_config_upload_log_dialog_content = 2131823168;
    public static final int quec_smart_config_upload_log_dialog_deny = 2131823169;
    public static final int quec_smart_config_upload_log_dialog_privacy = 2131823170;
    public static final int quec_smart_config_upload_log_dialog_title = 2131823171;
    public static final int quec_smart_config_upload_log_tip = 2131823172;
    public static final int quec_smart_config_upload_log_tip_visible = 2131823173;
    public static final int quec_smart_config_verify = 2131823175;
    public static final int quec_smart_config_verify_count = 2131823176;
    public static final int quec_smart_config_verify_failure = 2131823177;
    public static final int quec_smart_config_verify_select = 2131823178;
    public static final int quec_smart_config_verify_success = 2131823179;
    public static final int quec_smart_config_verifying = 2131823180;
    public static final int quec_smart_config_video_fullscreen_title = 2131823181;
    public static final int quec_smart_config_wifi_added = 2131823182;
    /**
     * After wifi_added at 2131823182, the wifi_ run has several holes: 2131823183, 2131823186,
     * 2131823187, 2131823189 to 2131823192 and 2131823198 match no field.
     */
    public static final int quec_smart_config_wifi_device_net_config_fail_hint = 2131823184;
    public static final int quec_smart_config_wifi_device_refused = 2131823185;
    public static final int quec_smart_config_wifi_full = 2131823188;
    public static final int quec_smart_config_wifi_loading_hint = 2131823193;
    public static final int quec_smart_config_wifi_net_error = 2131823194;
    public static final int quec_smart_config_wifi_not_find_wifi_hint = 2131823195;
    public static final int quec_smart_config_wifi_not_support_5g_hint = 2131823196;
    /**
     * The 5g and 6g hints are neighbours, 2131823196 and 2131823197, but they are still two
     * separate constants, and code must pick the one it means by name.
     */
    public static final int quec_smart_config_wifi_not_support_6g_hint = 2131823197;
    public static final int quec_smart_config_wifi_selector_nearby = 2131823199;
    public static final int quec_smart_config_wifi_selector_title = 2131823200;
    public static final int quec_smart_config_wifi_tip_content = 2131823201;
    public static final int quec_smart_config_wifi_weak_hint = 2131823202;
    /**
     * After the smart_config block ends at 2131823202, the table continues with small gaps up to
     * quec_view_detail at 2131823366 and quec_vin at 2131823367.
     */
    public static final int quec_sn = 2131823204;
    public static final int quec_suggest_turn_on_wifi = 2131823211;
    public static final int quec_try_again = 2131823240;
    public static final int quec_turn_on_bluetooth = 2131823242;
    public static final int quec_turn_on_nearby_device_permission = 2131823244;
    public static final int quec_user_new_pwd_placeholder = 2131823302;
    public static final int quec_view_detail = 2131823366;
    public static final int quec_vin = 2131823367;
    /**
     * The closing quec_wifi_ run covers 2131823377 to 2131823402, with holes such as 2131823380 to
     * 2131823384. quec_wifi_switch_loading, at 2131823402, holds the largest value in the table.
     */
    public static final int quec_wifi_ap_not_found = 2131823377;
    public static final int quec_wifi_authentication_failed = 2131823378;
    public static final int quec_wifi_beacon_lost = 2131823379;
    public static final int quec_wifi_connect = 2131823385;
    public static final int quec_wifi_connect_sub_title = 2131823386;
    public static final int quec_wifi_connection_failed = 2131823388;
    public static final int quec_wifi_current_network = 2131823389;
    public static final int quec_wifi_device_network = 2131823390;
    public static final int quec_wifi_dhcp_failed = 2131823391;
    public static final int quec_wifi_input_pwd = 2131823392;
    public static final int quec_wifi_input_title = 2131823393;
    public static final int quec_wifi_otherwise_network = 2131823395;
    public static final int quec_wifi_otherwise_switch = 2131823396;
    public static final int quec_wifi_password_error = 2131823397;
    public static final int quec_wifi_router_not_found = 2131823398;
    public static final int quec_wifi_switch_alert_message = 2131823400;
    public static final int quec_wifi_switch_loading = 2131823402;

    /**
     * The only constructor, and it is private. So any attempt to create the class from outside
     * fails to compile, and since the class is final, no subclass can reach the constructor
     * either.
     */
    private R$string() {
    }
}
