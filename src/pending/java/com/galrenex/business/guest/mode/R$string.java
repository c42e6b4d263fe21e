/*
 * Declares int constants for the string resources this module refers to. Their names carry
 * prefixes such as quec_home_ and quec_personal_center_ rather than the quec_guest_mode_ prefix
 * used in the drawable, layout and mipmap holders.
 */
package com.galrenex.business.guest.mode;

public final class R$string {
  public static final int quec_automate = 2131821201;

  public static final int quec_business_app_helper = 2131821261;

  public static final int quec_business_family_helper = 2131821263;

  public static final int quec_device_add = 2131821523;

  public static final int quec_go_login = 2131822417;

  public static final int quec_guest_login_tip = 2131822504;

  public static final int quec_home_family_guide_subtitle = 2131822508;

  public static final int quec_home_family_guide_title = 2131822509;

  public static final int quec_home_guest_tip = 2131822511;

  public static final int quec_home_introduct_guide_subtitle = 2131822512;

  public static final int quec_home_introduct_guide_title = 2131822513;

  public static final int quec_home_newcome_guide_title = 2131822518;

  public static final int quec_personal_center_guest_login_tip = 2131822878;

  public static final int quec_personal_center_guest_not_login = 2131822879;

  public static final int quec_scene_menu_title = 2131822953;

  public static final int quec_scene_title = 2131822968;

  /**
   * Private constructor: the class only holds static values and cannot be instantiated from
   * outside.
   */
  private R$string() {}
}
