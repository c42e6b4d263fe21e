/*
 * Integer identifiers for drawable resources, held as constants in a class that cannot be
 * instantiated.
 */
package com.galrenex.business.quecMain;

public final class R$drawable {
  public static final int quec_main_bg_btn_cancel = 2131233108;

  public static final int quec_main_bg_btn_primary = 2131233109;

  public static final int quec_main_bg_dialog = 2131233110;

  private R$drawable() {
  }
}
