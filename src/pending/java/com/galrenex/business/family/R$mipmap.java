/*
 * Gives each mipmap image a named int constant, read statically. Many images come as a light name
 * and a name ending in _dark with its own value, and the pairing is purely by name: nothing here
 * picks one for a theme. Some names also exist in R$drawable with other values, so the class a
 * constant is read through fixes the resource type.
 */
package com.galrenex.business.family;

public final class R$mipmap {
  /**
   * This light and _dark pair hold different values; choosing between them is done by calling
   * code, not by this class.
   */
  public static final int home_toolbar_background = 2131623940;

  public static final int home_toolbar_background_dark = 2131623941;

  public static final int quec_back_arrow = 2131623991;

  public static final int quec_back_arrow_dark = 2131623992;

  /**
   * This _dark checkbox-off identifier has no matching light name in this class;
   * quec_family_cb_off and quec_family_list_cb_off below are separate constants.
   */
  public static final int quec_device_list_cb_off_dark = 2131624044;

  public static final int quec_device_list_icon_device_new = 2131624056;

  public static final int quec_family_add = 2131624085;

  public static final int quec_family_add_common_used = 2131624086;

  public static final int quec_family_cb_off = 2131624087;

  public static final int quec_family_cb_on = 2131624088;

  public static final int quec_family_close_search = 2131624089;

  public static final int quec_family_close_search_dark = 2131624090;

  public static final int quec_family_default_head = 2131624091;

  public static final int quec_family_delete_device = 2131624092;

  public static final int quec_family_delete_room = 2131624093;

  public static final int quec_family_ic_add_room = 2131624094;

  public static final int quec_family_icon_close_pop = 2131624095;

  public static final int quec_family_icon_family = 2131624096;

  public static final int quec_family_icon_near_find = 2131624097;

  public static final int quec_family_icon_near_find_dark = 2131624098;

  public static final int quec_family_icon_scan = 2131624099;

  public static final int quec_family_icon_scan_dark = 2131624100;

  public static final int quec_family_icon_search = 2131624101;

  public static final int quec_family_list_cb_off = 2131624102;

  public static final int quec_family_loc = 2131624103;

  public static final int quec_family_location = 2131624104;

  public static final int quec_family_location_dark = 2131624105;

  public static final int quec_family_move_device = 2131624106;

  /**
   * Also a name in R$layout and R$string with other values.
   */
  public static final int quec_family_no_data = 2131624107;

  public static final int quec_family_no_data_dark = 2131624108;

  public static final int quec_family_page_cross = 2131624109;

  public static final int quec_family_permission_select = 2131624110;

  public static final int quec_family_plus = 2131624111;

  public static final int quec_family_plus_dark = 2131624112;

  public static final int quec_family_remove_common_used = 2131624113;

  public static final int quec_family_rename_device = 2131624114;

  public static final int quec_family_right_arrow = 2131624115;

  /**
   * Shares its name with R$drawable.quec_family_search but not its value.
   */
  public static final int quec_family_search = 2131624116;

  public static final int quec_family_search_dark = 2131624117;

  public static final int quec_family_shared = 2131624118;

  public static final int quec_family_sort = 2131624119;

  public static final int quec_family_white_pop_arrow = 2131624123;

  public static final int quec_home_page_add_common_used = 2131624140;

  public static final int quec_home_page_add_common_used_dark = 2131624141;

  /**
   * quec_home_page_back_arrow and quec_home_page_backarrow differ by one underscore and hold
   * different values, and quec_back_arrow above is a third.
   */
  public static final int quec_home_page_back_arrow = 2131624142;

  public static final int quec_home_page_backarrow = 2131624143;

  public static final int quec_home_page_delete_device = 2131624146;

  public static final int quec_home_page_delete_device_dark = 2131624147;

  public static final int quec_home_page_icon_family = 2131624148;

  public static final int quec_home_page_icon_family_dark = 2131624149;

  /**
   * quec_home_page_icon_more here and in R$drawable are different numbers; reading it through the
   * wrong class picks a different resource type.
   */
  public static final int quec_home_page_icon_more = 2131624150;

  public static final int quec_home_page_icon_more_dark = 2131624151;

  /**
   * Only the _dark news icon is kept here; the light quec_home_page_icon_news is declared in
   * R$drawable.
   */
  public static final int quec_home_page_icon_news_dark = 2131624153;

  public static final int quec_home_page_icon_room = 2131624155;

  public static final int quec_home_page_move_device = 2131624158;

  public static final int quec_home_page_move_device_dark = 2131624159;

  public static final int quec_home_page_phone_sms_push_close = 2131624160;

  public static final int quec_home_page_phone_sms_push_close_dark = 2131624161;

  public static final int quec_home_page_remove_common_used = 2131624162;

  public static final int quec_home_page_remove_common_used_dark = 2131624163;

  public static final int quec_home_page_rename_device = 2131624164;

  public static final int quec_home_page_rename_device_dark = 2131624165;

  public static final int quec_home_page_room_tab = 2131624166;

  public static final int quec_home_page_room_tab_dark = 2131624167;

  /**
   * There is no constant named quec_home_page_shared_dark in this class, so this one cannot be
   * paired by appending _dark.
   */
  public static final int quec_home_page_shared = 2131624168;

  public static final int quec_home_share_device_dark = 2131624173;

  /**
   * No light constant with this stem exists here; quec_family_default_head above is a separate
   * constant.
   */
  public static final int quec_personal_center_default_head_dark = 2131624232;

  /**
   * The private constructor leaves only static access.
   */
  private R$mipmap() {}
}
