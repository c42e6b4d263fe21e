/*
 * Holds integer drawable resource identifiers in static final fields, and the private constructor
 * means no instance is ever needed. The fields come in two kinds. Those set inline are
 * compile-time constants that Java copies into each class that reads them. The blank finals are
 * assigned in the static block and are read from this class at run time, after it is initialized.
 */
package com.galrenex.business.scene.device.list;

public final class R$drawable {
  public static final int quec_device_list_checkbox=0x7f0808a3;

  /**
   * This is a blank final without an initializer, so it is not a constant expression. Unlike the
   * inline-initialized fields, it cannot serve as a switch case label or an annotation value.
   */
  public static final int quec_device_list_icon_blt_offine;

  public static final int quec_device_list_icon_blt_on;

  public static final int quec_device_list_icon_low_power_offine;

  public static final int quec_device_list_icon_low_power_on;

  public static final int quec_device_list_icon_low_power_yello;

  public static final int quec_device_list_icon_more_bind_offine;

  public static final int quec_device_list_icon_more_bind_on;

  public static final int quec_device_list_icon_state_offine;

  public static final int quec_device_list_icon_state_on;

  public static final int quec_device_list_item_shape_bg=0x7f0808b3;

  public static final int quec_device_list_share_shape_bg=0x7f0808bc;

  public static final int quec_home_page_tab_list_btn_shap=0x7f08093a;

  public static final int quec_scene_device_list_cancel_btn_shape=0x7f0809a5;

  public static final int quec_scene_device_list_checkbox;

  public static final int quec_scene_device_list_checkbox_dark;

  public static final int quec_scene_device_list_confirm_btn_shape=0x7f0809a8;

  public static final int quec_scene_device_list_edit_shape=0x7f0809a9;

  public static final int quec_scene_device_list_item_shape_bg=0x7f0809aa;

  public static final int quec_scene_device_list_search_bg=0x7f0809ab;

  public static final int quec_scene_device_list_shape_8dp_red_corners=0x7f0809ac;

  public static final int quec_scene_device_list_tab_list_btn_shap=0x7f0809ad;

  public static final int quec_scene_list_checkbox_disable=0x7f0809b2;

  static {
    // Each blank final above must be assigned exactly once here; leaving out or repeating an
    // assignment is a compile error.
    quec_device_list_icon_blt_offine = 0x7f0808a9;
    quec_device_list_icon_blt_on = 0x7f0808aa;
    quec_device_list_icon_low_power_offine = 0x7f0808ab;
    quec_device_list_icon_low_power_on = 0x7f0808ac;
    quec_device_list_icon_low_power_yello = 0x7f0808ad;
    quec_device_list_icon_more_bind_offine = 0x7f0808ae;
    quec_device_list_icon_more_bind_on = 0x7f0808af;
    quec_device_list_icon_state_offine = 0x7f0808b0;
    quec_device_list_icon_state_on = 0x7f0808b1;
    quec_scene_device_list_checkbox = 0x7f0809a6;
    quec_scene_device_list_checkbox_dark = 0x7f0809a7;
  }

  private R$drawable() {
  }
}
