/*
 * Holds integer resource IDs for two scan-code drawable shapes.
 */
package com.galrenex.business.scan.code;

public final class R$drawable {
  public static final int quec_scan_code_shape_blue_bg = 2131233186;

  public static final int quec_scan_code_shape_default_pop = 2131233187;

  private R$drawable() {}
}
