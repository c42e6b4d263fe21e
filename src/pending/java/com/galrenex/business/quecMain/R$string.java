/*
 * Integer identifiers for string resources, exposed as constants on a class with a private
 * constructor, so it cannot be instantiated.
 */
package com.galrenex.business.quecMain;

public final class R$string {
  public static final int app_name = 2131820599;

  /**
   * The agree, disagree and guest strings here are distinct from the quec_warning_agree and
   * quec_warning_disagree entries further down, which have their own IDs.
   */
  public static final int quec_agree = 2131821141;

  public static final int quec_disagree = 2131821645;

  public static final int quec_guest = 2131822503;

  public static final int quec_important_tip = 2131822526;

  public static final int quec_load_panel_error_retry = 2131822573;

  public static final int quec_login_privacy = 2131822645;

  public static final int quec_login_user_privacy = 2131822674;

  public static final int quec_quit_app = 2131822891;

  public static final int quec_setting_service_privacy = 2131823009;

  public static final int quec_sure = 2131823213;

  /**
   * Numbered tab titles run from tab1 to tab3, and tab2 also has a quec_tab2_title_scene variant
   * with the next ID.
   */
  public static final int quec_tab1_title = 2131823217;

  public static final int quec_tab2_title = 2131823218;

  public static final int quec_tab2_title_scene = 2131823219;

  public static final int quec_tab3_title = 2131823220;

  /**
   * The named tab titles run in consecutive values from 2131823221 to 2131823227, with one value
   * per constant.
   */
  public static final int quec_tab_device_page = 2131823221;

  public static final int quec_tab_message_box = 2131823222;

  public static final int quec_tab_power_station = 2131823223;

  public static final int quec_tab_shopping_mall_title = 2131823224;

  public static final int quec_tab_smart_analyze = 2131823225;

  public static final int quec_tab_smart_device = 2131823226;

  public static final int quec_tab_travel_service = 2131823227;

  public static final int quec_warning_agree = 2131823368;

  public static final int quec_warning_and = 2131823369;

  /**
   * The warning text has two content parts, content1 and content2, with consecutive IDs next to
   * the and string.
   */
  public static final int quec_warning_content1 = 2131823370;

  public static final int quec_warning_content2 = 2131823371;

  public static final int quec_warning_disagree = 2131823372;

  private R$string() {
  }
}
