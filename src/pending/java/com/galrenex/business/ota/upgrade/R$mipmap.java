/*
 * Holds int constants named for image entries. Some get their values at declaration and the others
 * in the static block below; the private constructor keeps other classes from creating instances.
 */
package com.galrenex.business.ota.upgrade;

public final class R$mipmap {
  public static final int quec_ota_no_device;
  
  public static final int quec_ota_no_device_dark;
  
  public static final int quec_ota_no_upgrade_device = 2131624217;
  
  public static final int quec_ota_no_upgrade_device_dark = 2131624218;
  
  public static final int quec_ota_upgrade_add = 2131624219;
  
  public static final int quec_ota_upgrade_icon_tick = 2131624220;
  
  public static final int quec_ota_upgrade_no_upgrade_device = 2131624221;
  
  public static final int quec_ota_upgrade_right_arrow = 2131624222;
  
  public static final int quec_ota_upgrade_switch_off;
  
  public static final int quec_ota_upgrade_switch_on;
  
  public static final int quec_smart_config_device_pic = 2131624340;
  
  public static final int uqec_ota_upgrade_add_white = 2131624438;
  
  static {
    // These four blank finals are set when the class is initialized. Unlike the others, javac does
    // not inline them, and they cannot be used as case labels. Each must be assigned exactly once
    // here.
    quec_ota_upgrade_switch_off = 2131624223;
    quec_ota_no_device_dark = 2131624216;
    quec_ota_upgrade_switch_on = 2131624224;
    quec_ota_no_device = 2131624215;
  }
  
  private R$mipmap() {}
}
