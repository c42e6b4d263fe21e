/*
 * Integer resource IDs for the upload-log module's colors; code passes them to resource lookups,
 * so they are identifiers, not ARGB color values.
 */
package com.galrenex.business.upload.log;

public final class R$color {
  public static final int black = 0x7f060069;
  public static final int colorAccent = 0x7f06008d;
  public static final int colorPrimary = 0x7f06008e;
  public static final int colorPrimaryDark = 0x7f06008f;
  public static final int purple_200 = 0x7f06030f;
  public static final int purple_500 = 0x7f060310;
  public static final int purple_700 = 0x7f060311;
  public static final int teal_200 = 0x7f0603ac;
  public static final int teal_700 = 0x7f0603ad;
  public static final int white = 0x7f0603bc;
  /**
   * The private constructor prevents instances; only the static constants are used.
   */
  private R$color() {}
}
