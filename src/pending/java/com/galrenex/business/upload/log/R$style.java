/*
 * Style and theme resource IDs for dialogs, tab text appearance and app themes; pass them wherever
 * a style resource ID is expected, such as when building a dialog or setting a theme. The private
 * constructor prevents instances.
 */
package com.galrenex.business.upload.log;

public final class R$style {
  public static final int AppTheme_Base = 0x7f12000f;
  public static final int Dialog = 0x7f12011e;
  public static final int MyDialog = 0x7f12015f;
  public static final int MyTabLayoutTextAppearance = 0x7f120160;
  public static final int MyTabLayoutTextAppearance2 = 0x7f120161;
  public static final int Theme_QuecNetWork = 0x7f1202c6;
  public static final int TranslucentTheme = 0x7f12032f;
  public static final int alertView2 = 0x7f120494;
  public static final int floatwindow = 0x7f1204a0;
  private R$style() {}
}
