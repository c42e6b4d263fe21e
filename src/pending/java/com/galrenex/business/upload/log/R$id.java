/*
 * View ID constants for the progress bar and progress text views.
 */
package com.galrenex.business.upload.log;

public final class R$id {
  public static final int progressBar = 0x7f0a06ab;
  public static final int tvProgress = 0x7f0a08f2;
  private R$id() {}
}
