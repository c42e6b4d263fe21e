/*
 * Int identifiers for the dialog in and out animations.
 */
package com.galrenex.business.family;

public final class R$anim {
  public static final int dialog_in_anim = 2130772006;

  public static final int dialog_out_anim = 2130772007;

  private R$anim() {}
}
