/*
 * View ID constants for the Wi-Fi switch module's activity, list rows, popups and permission
 * dialogs, which code passes to findViewById to reach widgets in the layouts listed in R$layout.
 * Each constant has a distinct value, so one click handler can compare a view's ID against these
 * to tell its views apart. The private constructor prevents instances, so the class is used only
 * through its static fields.
 */
package com.galrenex.business.wifiSwitch.module;

public final class R$id {
  public static final int clBle = 0x7f0a0133;
  public static final int clWifi = 0x7f0a013e;
  public static final int content = 0x7f0a0182;
  /**
   * Two separate loading indicator IDs exist, this one and wifiListLoadingIcon, so each can be
   * shown or hidden on its own.
   */
  public static final int currentWifiLoadingIcon = 0x7f0a0192;
  public static final int etName = 0x7f0a0202;
  public static final int etPwd = 0x7f0a0204;
  public static final int ivBle = 0x7f0a0334;
  public static final int ivClose = 0x7f0a033a;
  public static final int ivIcon = 0x7f0a0360;
  public static final int ivWifi = 0x7f0a038a;
  public static final int ivWifiStrength = 0x7f0a038b;
  public static final int iv_ble_open_hint = 0x7f0a0397;
  public static final int iv_ble_permission_hint = 0x7f0a0398;
  public static final int iv_location_open_hint = 0x7f0a03c1;
  public static final int iv_location_permission_hint = 0x7f0a03c2;
  public static final int iv_quit = 0x7f0a03d4;
  public static final int layIcon = 0x7f0a043e;
  public static final int recycler = 0x7f0a06e1;
  public static final int rl_go_app_bluetooth = 0x7f0a073e;
  public static final int rl_go_app_location = 0x7f0a073f;
  public static final int rl_go_system_bluetooth = 0x7f0a0743;
  public static final int rl_go_system_location = 0x7f0a0744;
  public static final int title = 0x7f0a0862;
  public static final int titleBar = 0x7f0a0863;
  public static final int tvBle = 0x7f0a089d;
  public static final int tvCancel = 0x7f0a08a3;
  public static final int tvClose = 0x7f0a08a7;
  public static final int tvConnect = 0x7f0a08ad;
  public static final int tvDevice = 0x7f0a08bb;
  public static final int tvName = 0x7f0a08e9;
  public static final int tvSure = 0x7f0a0910;
  public static final int tvTitle = 0x7f0a091c;
  public static final int tv_bluetooth_permission = 0x7f0a0943;
  public static final int tv_go_open = 0x7f0a0982;
  public static final int tv_go_setting = 0x7f0a0983;
  public static final int tv_system_bluetooth = 0x7f0a09e7;
  public static final int wifiListLoadingIcon = 0x7f0a0ac2;
  private R$id() {}
}
