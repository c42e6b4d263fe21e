/*
 * Holds int constants named for colors, all set at declaration, so javac inlines each value into
 * the classes that read it.
 */
package com.galrenex.business.ota.upgrade;

public final class R$color {
  public static final int Primary10 = 2131099670;
  
  public static final int quec_color_91 = 2131100468;
  
  public static final int quec_color_bf = 2131100470;
  
  public static final int quec_color_red = 2131100473;
  
  private R$color() {}
}
