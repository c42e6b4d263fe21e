/*
 * Compile-time int IDs for the message center's drawables; the private constructor keeps the class
 * from being instantiated.
 */
package com.galrenex.business.message.center;

public final class R$drawable {
  public static final int ic_launcher_background = 2131232351;

  public static final int ic_launcher_foreground = 2131232352;

  public static final int quec_message_center_gray_5dp_white = 2131233112;

  /**
   * 删除 selector
   */
  public static final int quec_message_center_selector_delete = 2131233113;

  private R$drawable() {
  }
}
