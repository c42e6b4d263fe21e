/*
 * Holds one int constant per drawable name; the private constructor keeps other classes from
 * creating instances.
 */
package com.galrenex.business.ota.upgrade;

public final class R$drawable {
  public static final int quec_ota_upgrade_bg_add_device = 2131233127;
  
  public static final int quec_ota_upgrade_bg_button;
  
  public static final int quec_ota_upgrade_bg_grey_button;
  
  public static final int quec_ota_upgrade_bg_progress = 2131233130;
  
  public static final int quec_ota_upgrade_bg_transparent_button;
  
  public static final int quec_ota_upgrade_dialog_bg = 2131233132;
  
  public static final int quec_ota_upgrade_error_bg_button;
  
  public static final int quec_ota_upgrade_item_device_bg = 2131233134;
  
  public static final int quec_ota_upgrade_progress = 2131233135;
  
  static {
    // Fields assigned in this block are not compile-time constants, so readers get them when the
    // class is initialized and they cannot be used as case labels. Each of these fields must be
    // assigned exactly once here.
    quec_ota_upgrade_bg_transparent_button = 2131233131;
    quec_ota_upgrade_bg_button = 2131233128;
    quec_ota_upgrade_bg_grey_button = 2131233129;
    quec_ota_upgrade_error_bg_button = 2131233133;
  }
  
  private R$drawable() {}
}
