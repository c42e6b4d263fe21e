/*
 * String resource ids for the permission checker's dialog and prompts: titles, descriptions and
 * tips for Bluetooth, location, Wi-Fi and nearby-device permissions, plus labels for open, grant
 * and granted states. Every field is a static final int with a constant initializer, so Java
 * inlines the value into each reading class, and those classes must be rebuilt when a value
 * changes.
 */
package com.galrenex.business.smart.config.permission.checker;

public final class R$string {
  /**
   * These first entries lack the checker prefix but sit in the same holder, in the same constant
   * form.
   */
  public static final int quec_open_system_bluetooth = 2131822797;

  public static final int quec_open_system_wifi = 2131822798;

  public static final int quec_permission_location_device = 2131822875;

  public static final int quec_permission_near_device = 2131822876;

  public static final int quec_please_open_app_ble_first = 2131822883;

  public static final int quec_setting_permission_open = 2131823003;

  public static final int quec_smart_config_allow_location = 2131823018;

  public static final int quec_smart_config_already_open = 2131823019;

  public static final int quec_smart_config_open = 2131823117;

  public static final int quec_smart_config_open_location_system = 2131823119;

  public static final int quec_smart_config_permission_allow_location = 2131823129;

  public static final int quec_smart_config_permission_checker_action_grant = 2131823130;

  public static final int quec_smart_config_permission_checker_ble_location_desc = 2131823131;

  /**
   * The BLE-location description has a _below_s twin, and so do the location title and description
   * further down; each twin is a separate id, so the caller picks one.
   */
  public static final int quec_smart_config_permission_checker_ble_location_desc_below_s = 2131823132;

  public static final int quec_smart_config_permission_checker_ble_location_title = 2131823133;

  public static final int quec_smart_config_permission_checker_bluetooth_desc = 2131823134;

  public static final int quec_smart_config_permission_checker_bluetooth_title = 2131823135;

  public static final int quec_smart_config_permission_checker_location_below_s_desc = 2131823136;

  public static final int quec_smart_config_permission_checker_location_below_s_title = 2131823137;

  public static final int quec_smart_config_permission_checker_location_wifi_desc = 2131823138;

  public static final int quec_smart_config_permission_checker_location_wifi_title = 2131823139;

  public static final int quec_smart_config_permission_checker_near_device_title = 2131823140;

  /**
   * A standalone tip with no matching title or description entry.
   */
  public static final int quec_smart_config_permission_checker_precise_location_tip = 2131823141;

  public static final int quec_smart_config_permission_checker_state_granted = 2131823142;

  public static final int quec_smart_config_permission_checker_wifi_desc = 2131823143;

  public static final int quec_smart_config_permission_checker_wifi_title = 2131823144;

  public static final int quec_smart_config_permission_nearby_device = 2131823150;

  public static final int quec_turn_on_nearby_device_permission = 2131823244;

  private R$string() {}
}
