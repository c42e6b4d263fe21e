/*
 * Mipmap resource IDs for launcher icons and an upgrade background image.
 */
package com.galrenex.business.upload.log;

public final class R$mipmap {
  public static final int ic_launcher = 0x7f0e0008;
  public static final int ic_launcher_round = 0x7f0e0009;
  public static final int quec_app_upgrade_bg = 0x7f0e0016;
  private R$mipmap() {}
}
