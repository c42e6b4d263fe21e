/*
 * Integer layout IDs for the message center's activities, fragments, list items and empty-state
 * view, kept as compile-time constants in a class that cannot be instantiated.
 */
package com.galrenex.business.message.center;

public final class R$layout {
  /**
   * 消息列表页布局
   */
  public static final int quec_message_center_activity_message_list = 2131558848;

  /**
   * The v2 list layout takes the value right after the original list layout, and both remain
   * declared.
   */
  public static final int quec_message_center_activity_message_list_v2 = 2131558849;

  public static final int quec_message_center_fragment_layout = 2131558850;

  /**
   * 消息列表页面布局
   */
  public static final int quec_message_center_fragment_message_list = 2131558851;

  /**
   * 消息列表页面 Item布局
   */
  public static final int quec_message_center_item_message_list = 2131558852;

  /**
   * 消息列表页面 Item布局（时间）
   */
  public static final int quec_message_center_item_message_list_time = 2131558853;

  public static final int quec_message_center_layout_no_data = 2131558854;

  private R$layout() {
  }
}
