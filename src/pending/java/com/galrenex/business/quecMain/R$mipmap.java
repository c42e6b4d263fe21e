/*
 * Integer identifiers for mipmap image resources, exposed as constants on a class whose private
 * constructor blocks instantiation.
 */
package com.galrenex.business.quecMain;

public final class R$mipmap {
  public static final int quec_app_icon = 2131623955;

  public static final int quec_app_welcome_page = 2131623959;

  /**
   * The numbered tab icons come in normal and selected pairs, and each selected ID is one above
   * its normal ID: 2131624176 and 2131624177 for tab1.
   */
  public static final int quec_icon_tab1_normal = 2131624176;

  public static final int quec_icon_tab1_selected = 2131624177;

  public static final int quec_icon_tab2_normal = 2131624178;

  public static final int quec_icon_tab2_selected = 2131624179;

  public static final int quec_icon_tab3_normal = 2131624180;

  public static final int quec_icon_tab3_selected = 2131624181;

  public static final int quec_login_logo = 2131624195;

  public static final int quec_main_badge_icon = 2131624205;

  public static final int quec_main_ic_back = 2131624206;

  /**
   * Tab title images follow the same pairing, with each _select ID one above its _normal ID, as
   * with 2131624411 and 2131624412 for tab1.
   */
  public static final int quec_tab1_title_normal = 2131624411;

  public static final int quec_tab1_title_select = 2131624412;

  public static final int quec_tab2_title_scene_normal = 2131624413;

  public static final int quec_tab2_title_scene_select = 2131624414;

  public static final int quec_tab3_title_normal = 2131624415;

  public static final int quec_tab3_title_select = 2131624416;

  /**
   * Named tab pages also pair normal and select images; the device page IDs are 2131624417 and
   * 2131624418.
   */
  public static final int quec_tab_device_page_normal = 2131624417;

  public static final int quec_tab_device_page_select = 2131624418;

  public static final int quec_tab_message_box_normal = 2131624419;

  public static final int quec_tab_message_box_select = 2131624420;

  public static final int quec_tab_smart_analyze_normal = 2131624421;

  public static final int quec_tab_smart_analyze_select = 2131624422;

  private R$mipmap() {
  }
}
