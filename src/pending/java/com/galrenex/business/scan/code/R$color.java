/*
 * Holds the integer resource ID for the scan-code break-line color.
 */
package com.galrenex.business.scan.code;

public final class R$color {
  public static final int quec_scan_code_break_line = 2131100531;

  private R$color() {}
}
