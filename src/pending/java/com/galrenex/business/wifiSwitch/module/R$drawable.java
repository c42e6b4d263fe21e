/*
 * Drawable resource IDs for button, permission prompt and Wi-Fi change popup backgrounds in the
 * Wi-Fi switch module; the values are identifiers, not images.
 */
package com.galrenex.business.wifiSwitch.module;

public final class R$drawable {
  public static final int quec_smart_config_button_bg = 0x7f0809d1;
  public static final int quec_smart_config_permission_bg = 0x7f0809ee;
  public static final int quec_wifi_change_btn_blue_bg = 0x7f080a13;
  public static final int quec_wifi_change_pop_item_bg = 0x7f080a14;
  public static final int quec_wifi_change_pop_shape_top = 0x7f080a15;
  public static final int quec_wifi_change_timeout_bg = 0x7f080a16;
  private R$drawable() {}
}
