/*
 * Animation resource IDs for entry, dialog in and out, and repeating rotation effects in the Wi-Fi
 * switch module.
 */
package com.galrenex.business.wifiSwitch.module;

public final class R$anim {
  public static final int quec_smart_config_devices_in = 0x7f010048;
  public static final int quec_smart_config_dialog_in = 0x7f010049;
  public static final int quec_smart_config_dialog_out = 0x7f01004a;
  public static final int quec_smart_config_rotaterepeat = 0x7f01004d;
  private R$anim() {}
}
