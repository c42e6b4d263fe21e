/*
 * String resource IDs for the Wi-Fi switch module's titles, prompts, button labels and status
 * messages. The ints are keys that Context.getString or TextView.setText turn into text for the
 * current locale, so changing wording means editing the string resources, not these constants. The
 * private constructor prevents instances.
 */
package com.galrenex.business.wifiSwitch.module;

public final class R$string {
  public static final int quec_cancel = 0x7f1102d2;
  public static final int quec_device_reconfig = 0x7f110427;
  public static final int quec_device_wifi_input_tip = 0x7f11044b;
  public static final int quec_device_wifi_psw_input_tip = 0x7f11044c;
  public static final int quec_please_open_app_ble_first = 0x7f110923;
  public static final int quec_smart_config_already_open = 0x7f1109ab;
  public static final int quec_smart_config_already_set = 0x7f1109ac;
  public static final int quec_smart_config_ble_connect_failed = 0x7f1109ae;
  public static final int quec_smart_config_continue = 0x7f1109b1;
  public static final int quec_smart_config_go_open = 0x7f1109ed;
  public static final int quec_smart_config_go_setting = 0x7f1109ef;
  public static final int quec_wifi_channel_alert_title = 0x7f110b14;
  public static final int quec_wifi_channel_ble_connecting = 0x7f110b15;
  public static final int quec_wifi_channel_ble_success = 0x7f110b16;
  public static final int quec_wifi_channel_connect_ble = 0x7f110b17;
  public static final int quec_wifi_channel_connect_tcp = 0x7f110b18;
  public static final int quec_wifi_connect = 0x7f110b19;
  public static final int quec_wifi_connect_sub_title = 0x7f110b1a;
  public static final int quec_wifi_connect_timeout = 0x7f110b1b;
  public static final int quec_wifi_current_network = 0x7f110b1d;
  public static final int quec_wifi_device_network = 0x7f110b1e;
  public static final int quec_wifi_input_pwd = 0x7f110b20;
  public static final int quec_wifi_input_title = 0x7f110b21;
  public static final int quec_wifi_no_pwd_tip = 0x7f110b22;
  public static final int quec_wifi_otherwise_network = 0x7f110b23;
  /**
   * WifiUtils reads a string with this same name through the smart-config R class for the
   * manual-entry row title; the two IDs are separate constants in different classes.
   */
  public static final int quec_wifi_otherwise_switch = 0x7f110b24;
  public static final int quec_wifi_switch_alert_failure = 0x7f110b27;
  public static final int quec_wifi_switch_alert_message = 0x7f110b28;
  public static final int quec_wifi_switch_alert_submessage = 0x7f110b29;
  public static final int quec_wifi_switch_loading = 0x7f110b2a;
  public static final int quec_wifi_switch_toast_success = 0x7f110b2c;
  private R$string() {}
}
