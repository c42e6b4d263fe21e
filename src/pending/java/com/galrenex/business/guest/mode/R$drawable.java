/*
 * Declares int constants naming the module's drawable resources, one per name, in a class that
 * only holds static values. The values run consecutively in the same order as the names are
 * listed, so each is distinct.
 */
package com.galrenex.business.guest.mode;

public final class R$drawable {
  public static final int quec_guest_mode_add_device_icon = 2131233044;

  public static final int quec_guest_mode_device_list_item_shape_bg = 2131233045;

  public static final int quec_guest_mode_guest_avatar = 2131233046;

  public static final int quec_guest_mode_my_card_bottom = 2131233047;

  public static final int quec_guest_mode_my_card_middle = 2131233048;

  public static final int quec_guest_mode_my_card_top = 2131233049;

  public static final int quec_guest_mode_my_head_bg = 2131233050;

  public static final int quec_guest_mode_my_ic_about = 2131233051;

  public static final int quec_guest_mode_my_ic_feedback = 2131233052;

  public static final int quec_guest_mode_my_ic_help_doc = 2131233053;

  public static final int quec_guest_mode_my_ic_setting = 2131233054;

  public static final int quec_guest_mode_my_right_arrow = 2131233055;

  public static final int quec_guest_mode_my_setting_bg = 2131233056;

  public static final int quec_guest_mode_smart_ic_no_data = 2131233057;

  public static final int quec_guest_mode_smart_shape_corners = 2131233058;

  /**
   * The private constructor keeps the class from being instantiated outside itself.
   */
  private R$drawable() {}
}
