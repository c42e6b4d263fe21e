/*
 * Resource ID constant for a layout; the private constructor blocks instantiation.
 */
package com.galrenex.app.smart_home_sdk;

public final class R$layout {
  public static final int quec_toast = 2131558993;

  private R$layout() {
  }
}
