/*
 * Integer IDs for the launcher icons and the message center's badge, cross, delete, empty-state
 * and notice images; the constants are inlined at compile time and the class cannot be
 * instantiated.
 */
package com.galrenex.business.message.center;

public final class R$mipmap {
  public static final int ic_launcher = 2131623944;

  public static final int ic_launcher_round = 2131623945;

  public static final int quec_message_center_badge = 2131624210;

  public static final int quec_message_center_cross = 2131624211;

  /**
   * 删除
   */
  public static final int quec_message_center_delete = 2131624212;

  public static final int quec_message_center_no_data = 2131624213;

  public static final int quec_message_center_notice = 2131624214;

  private R$mipmap() {
  }
}
