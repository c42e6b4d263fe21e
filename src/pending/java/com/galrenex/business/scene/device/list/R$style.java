/*
 * Holds three style resource identifiers as compile-time constants; the private constructor
 * prevents instances.
 */
package com.galrenex.business.scene.device.list;

public final class R$style {
  public static final int quec_device_list_dialog_btn_style=0x7f1204ae;

  public static final int quec_device_list_dialog_cancel_btn_style=0x7f1204af;

  public static final int quec_device_list_dialog_confirm_btn_style=0x7f1204b0;

  private R$style() {
  }
}
