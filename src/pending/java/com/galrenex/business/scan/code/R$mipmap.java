/*
 * Integer mipmap resource IDs for scan-code icons. QuecScanGuideActivity chooses between the plain
 * and "_dark" guide icons, and between two back arrows, according to dark mode.
 */
package com.galrenex.business.scan.code;

public final class R$mipmap {
  public static final int quec_back_arrow_dark = 2131623992;

  public static final int quec_scan_code_guide_icon = 2131624278;

  public static final int quec_scan_code_guide_icon_dark = 2131624279;

  public static final int quec_scan_code_ic_scan_line = 2131624280;

  public static final int quec_scan_code_icon_album = 2131624281;

  public static final int quec_scan_code_icon_close = 2131624282;

  public static final int quec_smart_config_back = 2131624328;

  private R$mipmap() {}
}
