/*
 * Names each text resource with an int constant, so code asks for strings by identifier; the text
 * itself is not held in this class. The fields are static final ints with literal initialisers,
 * hence compile-time constants inlined into compiled callers. Names are scoped to this class, so a
 * name shared with another resource class denotes a different value.
 */
package com.galrenex.business.family;

public final class R$string {
  /**
   * quec_account and quec_family_input_account are different entries with different values.
   */
  public static final int quec_account = 2131821132;

  public static final int quec_authority = 2131821178;

  public static final int quec_cancel = 2131821266;

  public static final int quec_create_group = 2131821494;

  public static final int quec_cur_room = 2131821497;

  public static final int quec_device_delete = 2131821548;

  public static final int quec_device_managment = 2131821571;

  public static final int quec_device_move_device = 2131821576;

  public static final int quec_device_pls_modify = 2131821603;

  public static final int quec_device_to_set = 2131821640;

  public static final int quec_edit = 2131821652;

  public static final int quec_family = 2131822281;

  public static final int quec_family_access_location = 2131822282;

  public static final int quec_family_add_alert_msg = 2131822283;

  public static final int quec_family_add_alert_title = 2131822284;

  public static final int quec_family_add_member = 2131822285;

  /**
   * The plain and _more versions of add_member, add_new and room_add are separate identifiers with
   * separate values.
   */
  public static final int quec_family_add_member_more = 2131822286;

  public static final int quec_family_add_new = 2131822288;

  public static final int quec_family_add_new_more = 2131822289;

  public static final int quec_family_address = 2131822291;

  public static final int quec_family_auto_switch = 2131822292;

  public static final int quec_family_auto_switch_dec = 2131822293;

  public static final int quec_family_change_family_name = 2131822294;

  public static final int quec_family_change_member_name = 2131822295;

  public static final int quec_family_common_use = 2131822297;

  public static final int quec_family_common_use_add = 2131822298;

  public static final int quec_family_common_use_remove = 2131822299;

  public static final int quec_family_component_manager = 2131822300;

  public static final int quec_family_device_in_room_alert = 2131822301;

  /**
   * quec_family_device_selected_count, quec_ota_device_selected and
   * quec_scene_device_selected_count further down are three different identifiers.
   */
  public static final int quec_family_device_selected_count = 2131822306;

  public static final int quec_family_empty_room_tip = 2131822307;

  public static final int quec_family_home_edit = 2131822308;

  public static final int quec_family_input_account = 2131822309;

  public static final int quec_family_input_member_name = 2131822310;

  public static final int quec_family_leave = 2131822312;

  /**
   * The leave_alert and remove_alert titles each have a _desc partner one value higher; each pair
   * is two separate strings.
   */
  public static final int quec_family_leave_alert = 2131822313;

  public static final int quec_family_leave_alert_desc = 2131822314;

  public static final int quec_family_member = 2131822316;

  public static final int quec_family_more = 2131822317;

  public static final int quec_family_move = 2131822318;

  public static final int quec_family_move_success = 2131822319;

  public static final int quec_family_move_to_new_room = 2131822320;

  public static final int quec_family_name = 2131822321;

  /**
   * quec_family_no_data is also a name in R$layout and R$mipmap; only this one denotes a string.
   */
  public static final int quec_family_no_data = 2131822322;

  public static final int quec_family_open_immediately = 2131822323;

  public static final int quec_family_open_location = 2131822324;

  public static final int quec_family_open_location_describe = 2131822325;

  public static final int quec_family_please_input_home_location = 2131822330;

  public static final int quec_family_pls_select_room = 2131822331;

  public static final int quec_family_remove = 2131822332;

  public static final int quec_family_remove_alert = 2131822333;

  public static final int quec_family_remove_alert_desc = 2131822334;

  public static final int quec_family_remove_member = 2131822335;

  public static final int quec_family_remove_member_tip = 2131822336;

  public static final int quec_family_rename_room = 2131822337;

  /**
   * The manager and normal roles each have a _desc constant; quec_family_role_owner has none in
   * this class.
   */
  public static final int quec_family_role_manager = 2131822338;

  public static final int quec_family_role_manager_desc = 2131822339;

  public static final int quec_family_role_normal = 2131822340;

  public static final int quec_family_role_normal_desc = 2131822341;

  public static final int quec_family_role_owner = 2131822342;

  public static final int quec_family_role_select_title = 2131822343;

  public static final int quec_family_room = 2131822346;

  public static final int quec_family_room_add = 2131822347;

  public static final int quec_family_room_add_more = 2131822348;

  public static final int quec_family_room_count_desc = 2131822349;

  public static final int quec_family_room_name = 2131822350;

  /**
   * quec_family_room_name_alert and its _holder variant are distinct values; swapping them shows
   * the other string.
   */
  public static final int quec_family_room_name_alert = 2131822351;

  public static final int quec_family_room_name_alert_holder = 2131822352;

  public static final int quec_family_set_address = 2131822354;

  public static final int quec_family_share = 2131822355;

  public static final int quec_family_succeed_modify = 2131822356;

  public static final int quec_family_succeed_remove = 2131822357;

  public static final int quec_family_theme_settings = 2131822359;

  public static final int quec_family_theme_type_simple = 2131822361;

  public static final int quec_family_theme_type_weather = 2131822362;

  public static final int quec_family_to_add = 2131822363;

  public static final int quec_family_user_obtains_location_wifi = 2131822364;

  public static final int quec_family_wait_add = 2131822365;

  public static final int quec_family_weather_component = 2131822368;

  /**
   * quec_finish, quec_sure, quec_key_confirm and quec_cancel are all distinct identifiers;
   * similar-sounding names do not share a value.
   */
  public static final int quec_finish = 2131822410;

  public static final int quec_group_move = 2131822478;

  public static final int quec_home_manager = 2131822515;

  public static final int quec_home_near = 2131822516;

  public static final int quec_home_room_all = 2131822523;

  public static final int quec_home_scan = 2131822524;

  public static final int quec_input = 2131822527;

  public static final int quec_join = 2131822530;

  public static final int quec_key_confirm = 2131822534;

  public static final int quec_leave = 2131822569;

  public static final int quec_location_permission_tip = 2131822574;

  public static final int quec_more = 2131822740;

  public static final int quec_more_action_device_title = 2131822741;

  public static final int quec_more_action_group_title = 2131822742;

  public static final int quec_name = 2131822743;

  /**
   * quec_name and quec_name_connot_be_empty hold adjacent values but are separate strings.
   */
  public static final int quec_name_connot_be_empty = 2131822744;

  public static final int quec_no_network = 2131822765;

  public static final int quec_ota_device_selected = 2131822810;

  /**
   * The big, centre and small cards-layout strings use the same size words as the card identifiers
   * in R$id and the room-style drawables in R$drawable.
   */
  public static final int quec_page_big_cards_layout = 2131822833;

  public static final int quec_page_centre_cards_layout = 2131822834;

  public static final int quec_page_layout_shiftert = 2131822835;

  public static final int quec_page_small_cards_layout = 2131822836;

  public static final int quec_permission_application = 2131822873;

  /**
   * The footer set has finish, idle, noMoreData, pulling and refreshing; the header set below has
   * idle, pulling, refreshdone, refreshing and update, so the two sets do not line up name for
   * name.
   */
  public static final int quec_refresh_footer_finish = 2131822895;

  public static final int quec_refresh_footer_idle = 2131822896;

  /**
   * noMoreData keeps its camel-case part, so it must be written exactly as declared.
   */
  public static final int quec_refresh_footer_noMoreData = 2131822897;

  public static final int quec_refresh_footer_pulling = 2131822898;

  public static final int quec_refresh_footer_refreshing = 2131822899;

  public static final int quec_refresh_header_idle = 2131822900;

  public static final int quec_refresh_header_pulling = 2131822901;

  public static final int quec_refresh_header_refreshdone = 2131822902;

  public static final int quec_refresh_header_refreshing = 2131822903;

  public static final int quec_refresh_header_update = 2131822904;

  public static final int quec_refuse = 2131822906;

  public static final int quec_remove = 2131822909;

  public static final int quec_rename = 2131822911;

  public static final int quec_room_manager = 2131822917;

  public static final int quec_scene_device_selected_count = 2131822942;

  public static final int quec_sure = 2131823213;

  public static final int quec_third_party_account_login = 2131823234;

  public static final int quec_user_avatar = 2131823270;

  /**
   * The private constructor leaves only static access.
   */
  private R$string() {}
}
