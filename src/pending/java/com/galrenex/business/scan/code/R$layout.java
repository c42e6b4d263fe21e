/*
 * Integer layout resource IDs for the scan-code screens and popups: scanner activity, guide, error
 * and permission popups, and finder view.
 */
package com.galrenex.business.scan.code;

public final class R$layout {
  public static final int quec_scan_code_activity = 2131558895;

  public static final int quec_scan_code_camera_photo_permission_pop = 2131558896;

  public static final int quec_scan_code_default_scan_error_pop = 2131558897;

  public static final int quec_scan_code_my_finder_view = 2131558898;

  public static final int quec_scan_code_scan_guide = 2131558899;

  public static final int quec_scan_code_view_activity = 2131558900;

  private R$layout() {}
}
