/*
 * Int resource ids for the permission checker's drawables: backgrounds for the dialog, rows and
 * action, a row divider, a cross, and icons for location, nearby devices, Bluetooth and Wi-Fi.
 * Each field is a static final int with a constant initializer, so Java copies its value into
 * every class that reads it. Such classes must be rebuilt if a value changes.
 */
package com.galrenex.business.smart.config.permission.checker;

public final class R$drawable {
  public static final int quec_smart_config_permission_checker_action_bg = 2131233263;

  public static final int quec_smart_config_permission_checker_app_location = 2131233264;

  public static final int quec_smart_config_permission_checker_cross = 2131233265;

  public static final int quec_smart_config_permission_checker_dialog_bg = 2131233266;

  public static final int quec_smart_config_permission_checker_item_bg = 2131233267;

  public static final int quec_smart_config_permission_checker_near_device = 2131233268;

  public static final int quec_smart_config_permission_checker_row_divider = 2131233269;

  public static final int quec_smart_config_permission_checker_system_bluetooth = 2131233270;

  public static final int quec_smart_config_permission_checker_system_location = 2131233271;

  public static final int quec_smart_config_permission_checker_wifi = 2131233272;

  private R$drawable() {}
}
