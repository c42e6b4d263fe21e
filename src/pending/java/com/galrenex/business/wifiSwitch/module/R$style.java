/*
 * Style IDs for a bottom-anchored dialog and its animation.
 */
package com.galrenex.business.wifiSwitch.module;

public final class R$style {
  public static final int quec_smart_config_BottomAnim = 0x7f1204d1;
  public static final int quec_smart_config_BottomDialog = 0x7f1204d2;
  private R$style() {}
}
