/*
 * Holds integer mipmap resource identifiers as static fields, and the private constructor leaves
 * the class with no instances. Most fields are initialized inline and are compile-time constants.
 * Their values are copied into each class that reads them, so changing one requires recompiling
 * those classes. Only the two fields assigned in the static block are read from this class at run
 * time.
 */
package com.galrenex.business.scene.device.list;

public final class R$mipmap {
  public static final int quec_add_device_icon=0x7f0e0010;

  public static final int quec_app_home_intro=0x7f0e0012;

  public static final int quec_app_intro=0x7f0e0014;

  public static final int quec_device_list_add=0x7f0e0069;

  public static final int quec_device_list_cb_disable=0x7f0e006a;

  public static final int quec_device_list_cb_off=0x7f0e006b;

  public static final int quec_device_list_cb_on=0x7f0e006d;

  public static final int quec_device_list_close=0x7f0e006e;

  public static final int quec_device_list_family_helper=0x7f0e006f;

  public static final int quec_device_list_ic_empty=0x7f0e0072;

  public static final int quec_device_list_ic_search_empty=0x7f0e0073;

  public static final int quec_device_list_icon_bt_offline=0x7f0e0074;

  public static final int quec_device_list_icon_bt_online=0x7f0e0075;

  public static final int quec_device_list_icon_clear=0x7f0e0076;

  public static final int quec_device_list_icon_device=0x7f0e0077;

  public static final int quec_device_list_icon_device_new=0x7f0e0078;

  public static final int quec_device_list_icon_edit=0x7f0e0079;

  public static final int quec_device_list_icon_search=0x7f0e007a;

  public static final int quec_device_list_icon_share=0x7f0e007b;

  public static final int quec_device_list_icon_trash=0x7f0e007c;

  public static final int quec_device_list_more=0x7f0e007d;

  public static final int quec_device_list_scan=0x7f0e007f;

  public static final int quec_device_list_search=0x7f0e0080;

  public static final int quec_home_page_add_common_used=0x7f0e00cc;

  public static final int quec_home_page_delete_device=0x7f0e00d2;

  public static final int quec_home_page_move_device=0x7f0e00de;

  public static final int quec_home_page_remove_common_used=0x7f0e00e2;

  public static final int quec_home_page_rename_device=0x7f0e00e4;

  public static final int quec_home_page_shared=0x7f0e00e8;

  /**
   * This is a blank final and not a constant expression, so it cannot be a switch case label. It
   * holds its value only once this class has been initialized.
   */
  public static final int quec_scene_empty_list;

  public static final int quec_scene_empty_list_dark;

  public static final int quec_smart_config_reset_unselect_dark=0x7f0e01b0;

  static {
    // Both blank finals must be assigned exactly once here, or the class does not compile.
    quec_scene_empty_list = 0x7f0e0169;
    quec_scene_empty_list_dark = 0x7f0e016a;
  }

  private R$mipmap() {
  }
}
