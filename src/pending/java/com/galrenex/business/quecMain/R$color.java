/*
 * Integer constants that identify color resources by name; the private constructor keeps the class
 * from being instantiated.
 */
package com.galrenex.business.quecMain;

public final class R$color {
  public static final int black = 2131099753;

  public static final int purple_200 = 2131100431;

  public static final int purple_500 = 2131100432;

  public static final int purple_700 = 2131100433;

  public static final int teal_200 = 2131100588;

  public static final int teal_700 = 2131100589;

  public static final int white = 2131100604;

  private R$color() {
  }
}
