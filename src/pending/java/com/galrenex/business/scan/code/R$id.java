/*
 * Integer view ID constants for the scan-code layouts, covering the camera preview, the finder
 * view, title bars, tips, popup buttons and layout guide lines. Names mix camelCase and snake_case
 * and are used as written. The private constructor keeps the class from being instantiated, so it
 * only serves its static fields.
 */
package com.galrenex.business.scan.code;

public final class R$id {
  public static final int img_album = 2131362548;

  public static final int img_close = 2131362552;

  public static final int img_scan_line = 2131362561;

  public static final int ivScanTipIcon = 2131362684;

  public static final int previewView = 2131363496;

  public static final int titleView = 2131363941;

  public static final int tvStartScan = 2131364105;

  public static final int tvTip = 2131364119;

  public static final int tvTips = 2131364123;

  public static final int tvTitle = 2131364124;

  public static final int tv_again = 2131364151;

  public static final int tv_cancel = 2131364169;

  public static final int tv_title = 2131364341;

  public static final int vertical_centerline = 2131364441;

  public static final int viewFinder = 2131364450;

  public static final int view_line = 2131364463;

  public static final int view_title = 2131364469;

  public static final int view_top = 2131364470;

  public static final int view_verLine = 2131364478;

  private R$id() {}
}
