/*
 * Integer resource IDs for the upload-log module's drawables, used in resource calls; the class
 * cannot be instantiated.
 */
package com.galrenex.business.upload.log;

public final class R$drawable {
  public static final int ic_launcher_background = 0x7f08065f;
  public static final int progressbar = 0x7f08080d;
  public static final int quec_app_upgrade_shape_gray = 0x7f080853;
  public static final int quec_app_upgrade_shape_red = 0x7f080854;
  private R$drawable() {}
}
