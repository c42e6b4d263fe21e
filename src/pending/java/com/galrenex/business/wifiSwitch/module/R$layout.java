/*
 * Layout resource IDs for the device Wi-Fi list activity, its list rows, and the Wi-Fi switch
 * popups and permission dialogs; they are passed to inflate or setContentView.
 */
package com.galrenex.business.wifiSwitch.module;

public final class R$layout {
  public static final int quec_ble_wifi_channel_pop = 0x7f0d011a;
  public static final int quec_device_wifi_list_activity = 0x7f0d015e;
  public static final int quec_device_wifi_list_item = 0x7f0d015f;
  public static final int quec_wifi_change_failure_pop = 0x7f0d0255;
  public static final int quec_wifi_change_time_out_pop = 0x7f0d0256;
  public static final int quec_wifi_input_name_pop = 0x7f0d0257;
  public static final int quec_wifi_input_pop = 0x7f0d0258;
  public static final int quec_wifi_switch_bluetooth_permission_dialog = 0x7f0d0259;
  public static final int quec_wifi_switch_location_permission_dialog = 0x7f0d025a;
  private R$layout() {}
}
