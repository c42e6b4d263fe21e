/*
 * Holds int constants named for text entries. Fields with a value at declaration are compile-time
 * constants that javac inlines into readers. Fields declared blank get their values in the static
 * block below, which runs when the class is initialized, so readers fetch those values at run
 * time. Every value in the class is distinct.
 */
package com.galrenex.business.ota.upgrade;

public final class R$string {
  public static final int quec_ble_ota_start_toast;
  
  public static final int quec_main_networking_module;
  
  public static final int quec_mcu_module;
  
  public static final int quec_no_ota_tip;
  
  public static final int quec_ota_add_device_fail;
  
  public static final int quec_ota_all_updated;
  
  public static final int quec_ota_auto = 2131822801;
  
  public static final int quec_ota_auto_support = 2131822802;
  
  public static final int quec_ota_begin_update;
  
  public static final int quec_ota_cancel = 2131822804;
  
  public static final int quec_ota_check_upgrade = 2131822806;
  
  public static final int quec_ota_conform;
  
  public static final int quec_ota_description = 2131822808;
  
  public static final int quec_ota_device = 2131822809;
  
  public static final int quec_ota_device_selected = 2131822810;
  
  public static final int quec_ota_device_version;
  
  public static final int quec_ota_device_version_info;
  
  public static final int quec_ota_exit;
  
  public static final int quec_ota_exit_confirm;
  
  public static final int quec_ota_exit_warning;
  
  public static final int quec_ota_info;
  
  public static final int quec_ota_lastest = 2131822817;
  
  public static final int quec_ota_mcu;
  
  public static final int quec_ota_module = 2131822819;
  
  public static final int quec_ota_no_device = 2131822820;
  
  public static final int quec_ota_not_open;
  
  public static final int quec_ota_remove_auto_device;
  
  public static final int quec_ota_remove_device_tips;
  
  public static final int quec_ota_update;
  
  public static final int quec_ota_update_now = 2131822825;
  
  public static final int quec_ota_update_title;
  
  public static final int quec_ota_updated;
  
  public static final int quec_ota_upgrading = 2131822828;
  
  public static final int quec_ota_version = 2131822829;
  
  public static final int quec_ota_wait = 2131822830;
  
  public static final int quec_ota_warning;
  
  public static final int quec_refresh_footer_finish = 2131822895;
  
  public static final int quec_refresh_header_update = 2131822904;
  
  public static final int quec_upgrade_all = 2131823254;
  
  public static final int quec_upgrade_fail;
  
  static {
    // The order of these lines does not matter, because each sets a different field to a literal.
    // Every blank final declared above must be assigned exactly once in this block or the class
    // will not compile, and a field given a value at declaration cannot also be assigned here.
    // These fields are not constant expressions, so they cannot be used as switch case labels or
    // as annotation values.
    quec_ota_not_open = 2131822821;
    quec_mcu_module = 2131822715;
    quec_ota_warning = 2131822831;
    quec_ota_exit = 2131822813;
    quec_ota_begin_update = 2131822803;
    quec_no_ota_tip = 2131822767;
    quec_ota_device_version = 2131822811;
    quec_upgrade_fail = 2131823255;
    quec_ota_exit_warning = 2131822815;
    quec_ota_updated = 2131822827;
    quec_ble_ota_start_toast = 2131821259;
    quec_ota_conform = 2131822807;
    quec_ota_remove_auto_device = 2131822822;
    quec_ota_exit_confirm = 2131822814;
    quec_ota_info = 2131822816;
    quec_ota_remove_device_tips = 2131822823;
    quec_ota_all_updated = 2131822800;
    quec_ota_add_device_fail = 2131822799;
    quec_ota_device_version_info = 2131822812;
    quec_ota_mcu = 2131822818;
    quec_ota_update = 2131822824;
    quec_main_networking_module = 2131822692;
    quec_ota_update_title = 2131822826;
  }
  
  private R$string() {}
}
