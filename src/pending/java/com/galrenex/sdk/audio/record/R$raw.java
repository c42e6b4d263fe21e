/*
 * Holds the id of the raw resource named silent as a blank final set in its static block.
 */
package com.galrenex.sdk.audio.record;

public final class R$raw {
  public static final int silent;
  
  static {
    silent = 2131755022;
  }
  
  private R$raw() {}
}
