/*
 * Integer identifiers for two style resources; the private constructor prevents instances.
 */
package com.galrenex.business.quecMain;

public final class R$style {
  public static final int Theme_QuecMain_Welcome = 2131886789;

  public static final int Transparent = 2131886896;

  private R$style() {
  }
}
