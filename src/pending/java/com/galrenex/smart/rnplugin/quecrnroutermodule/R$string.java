/*
 * Holds one int resource id for the app_name string, and the private constructor blocks instances.
 */
package com.galrenex.smart.rnplugin.quecrnroutermodule;

public final class R$string {
  private R$string() {}

  public static final int app_name = 0x7f110037;
}
