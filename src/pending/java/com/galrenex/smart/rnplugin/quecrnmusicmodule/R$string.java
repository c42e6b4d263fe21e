/*
 * Holds one constant int resource identifier for the app_name string.
 */
package com.galrenex.smart.rnplugin.quecrnmusicmodule;

public final class R$string {
  public static final int app_name = 2131820599;
  
  private R$string() {}
}
