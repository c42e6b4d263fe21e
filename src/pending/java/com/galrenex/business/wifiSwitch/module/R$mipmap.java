/*
 * Mipmap image IDs for the Wi-Fi switch module's icons, permission prompts and signal strength
 * images. Several images come as a light ID and a _dark twin, so callers pick one ID by the
 * current theme, the same pattern WifiUtils.setWifiStrengthIcon follows with its own strength
 * images. The private constructor prevents instances.
 */
package com.galrenex.business.wifiSwitch.module;

public final class R$mipmap {
  public static final int quec_back_arrow = 0x7f0e0037;
  public static final int quec_current_device_wifi_loaded = 0x7f0e0046;
  public static final int quec_icon_close = 0x7f0e00ee;
  public static final int quec_icon_pwd = 0x7f0e00ef;
  public static final int quec_icon_wifi_change_timeout = 0x7f0e00f6;
  public static final int quec_icon_wifi_name = 0x7f0e00f7;
  public static final int quec_smart_config_bluetooth_background = 0x7f0e0190;
  public static final int quec_smart_config_bluetooth_background_dark = 0x7f0e0191;
  public static final int quec_smart_config_cross = 0x7f0e0193;
  public static final int quec_smart_config_location_background = 0x7f0e01a3;
  public static final int quec_smart_config_location_background_dark = 0x7f0e01a4;
  public static final int quec_smart_config_system_bluetooth = 0x7f0e01c7;
  public static final int quec_smart_config_system_bluetooth_dark = 0x7f0e01c8;
  public static final int quec_smart_config_system_location = 0x7f0e01c9;
  public static final int quec_smart_config_system_location_dark = 0x7f0e01ca;
  public static final int quec_wifi_change_ble = 0x7f0e01e9;
  public static final int quec_wifi_change_wifi = 0x7f0e01ea;
  /**
   * Strength images at 0, 40, 60, 80 and 100 each have a dark twin; they are separate IDs from the
   * quec_smart_config_strength images that WifiUtils references.
   */
  public static final int quec_wifi_strength_0 = 0x7f0e01eb;
  public static final int quec_wifi_strength_0_dark = 0x7f0e01ec;
  public static final int quec_wifi_strength_100 = 0x7f0e01ed;
  public static final int quec_wifi_strength_100_dark = 0x7f0e01ee;
  public static final int quec_wifi_strength_40 = 0x7f0e01ef;
  public static final int quec_wifi_strength_40_dark = 0x7f0e01f0;
  public static final int quec_wifi_strength_60 = 0x7f0e01f1;
  public static final int quec_wifi_strength_60_dark = 0x7f0e01f2;
  public static final int quec_wifi_strength_80 = 0x7f0e01f3;
  public static final int quec_wifi_strength_80_dark = 0x7f0e01f4;
  private R$mipmap() {}
}
